/*
 * Adapter that shows at most one discount row, built from the priceInfo string. The first two
 * comma-separated parts of that string become the name and the charge. getCount hides the row when
 * priceInfo is empty. getView splits the string on every bind and colours the row green when
 * selectedPosition is 0.
 */
package g.n.a.h.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.masclient.R;

import base.util.common.res.AppUtils;
import app.client.core.ui.holder.CommonViewHolder;

public class DiscountCardAdapter extends BaseAdapter {

	public Context context;
	/**
	 * -1 selects nothing; only 0 can match, since there is one row at most.
	 */
	public int selectedPosition = -1;
	public String priceInfo;

	public DiscountCardAdapter(Context context, String priceInfo) {
		this.context = context;
		this.priceInfo = priceInfo;
	}

	@Override
	public int getCount() {
		// An empty string gives no row; any other string gives exactly one row, at position 0.
		if ("".equals(priceInfo)) {
			return 0;
		}
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// priceInfo needs at least one comma, or strs[1] is out of range; "A,30" shows the name
		// "A" and the charge "30".
		String[] strs = priceInfo.split(",");
		CommonViewHolder holder = CommonViewHolder.get(convertView, context, R.layout.layout_card_type_discount);
		View parentView = holder.findView(R.id.card_type_ll);
		TextView cardName = (TextView) holder.findView(R.id.card_name);
		cardName.setText(strs[0] + "");
		TextView cardCharges = (TextView) holder.findView(R.id.card_charges);
		cardCharges.setText("" + strs[1] + "");
		if (selectedPosition == position) {
			if (!parentView.isSelected()) {
				parentView.setBackgroundResource(R.drawable.green_white_stroke);
				cardName.setTextColor(AppUtils.getColor(R.color.green));
				cardCharges.setTextColor(AppUtils.getColor(R.color.green));
			}
		} else {

			parentView.setBackgroundResource(R.drawable.black_white_stroke);
			cardName.setTextColor(AppUtils.getColor(R.color.text_black));
			cardCharges.setTextColor(AppUtils.getColor(R.color.text_black));
		}

		return holder.itemView;
	}
}
