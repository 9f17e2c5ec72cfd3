/*
 * Adapter that shows five fixed card types, each with a name and a charge string, and highlights
 * the row at selectedPosition. The constructor builds the type list from string resources. getView
 * gives the selected row a green stroke and every other row a black one, so code that changes
 * selectedPosition must call notifyDataSetChanged before the list redraws.
 */
package g.n.a.h.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.masclient.R;

import java.util.ArrayList;
import java.util.List;

import base.util.common.res.AppUtils;
import app.client.core.ui.holder.CommonViewHolder;

public class CardTypeAdapter extends BaseAdapter {

	/**
	 * Row data: a display name and a charge kept as text, for example "20".
	 */
	public class CardType {
		public String name;
		public String charges;// 手续费

		public CardType(String name, String charges) {
			this.name = name;
			this.charges = charges;
		}
	}

	public Context context;
	/**
	 * -1 matches no row, so every row draws black until a position is set.
	 */
	public int selectedPosition = -1;
	public List<CardType> types;

	public CardTypeAdapter(Context context) {
		this.context = context;
		types = new ArrayList<>();
		types.add(new CardType(AppUtils.getString(R.string.student_card), "20"));
		types.add(new CardType(AppUtils.getString(R.string.complimentary_card), "20"));
		types.add(new CardType(AppUtils.getString(R.string.normal_card), "40"));
		types.add(new CardType(AppUtils.getString(R.string.No_3_card), "45"));
		types.add(new CardType(AppUtils.getString(R.string.No_19_card), "40"));
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every row; row data is read only from
		// types inside getView.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardType cardType = types.get(position);
		CommonViewHolder holder = CommonViewHolder.get(convertView, context, R.layout.layout_card_type);
		View parentView = holder.findView(R.id.card_type_ll);
		TextView cardName = (TextView) holder.findView(R.id.card_name);
		cardName.setText(cardType.name);
		TextView cardCharges = (TextView) holder.findView(R.id.card_charges);
		cardCharges.setText(cardType.charges + "");
		// With selectedPosition 2, row 2 gets the green stroke and a green name, while rows 0, 1,
		// 3 and 4 get the black stroke.
		if (selectedPosition == position) {
			// If the row view already reports a selected state, its background and name colour are
			// left as they were.
			if (!parentView.isSelected()) {
				parentView.setBackgroundResource(R.drawable.green_white_stroke);
				cardName.setTextColor(AppUtils.getColor(R.color.green));
			}
		} else {

			parentView.setBackgroundResource(R.drawable.black_white_stroke);
			cardName.setTextColor(AppUtils.getColor(R.color.text_black));
		}

		return holder.itemView;
	}
}
