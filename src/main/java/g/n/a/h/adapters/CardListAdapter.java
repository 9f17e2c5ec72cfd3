/*
 * Adapter that lists CardBean rows in an Android list view. It returns a count that is safe when
 * the list is null, and each row shows a name and the card face number. getView looks up the entry
 * at the requested position and fills the city_card_list_item_style layout.
 */
package g.n.a.h.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.CardBean;

import java.util.List;

import base.util.common.res.AppUtils;
import app.client.core.ui.holder.CommonViewHolder;

public class CardListAdapter extends BaseAdapter {

	public List<CardBean> cards;
	public Context context;

	public CardListAdapter(Context context, List<CardBean> cards, String userID) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView's unguarded cards.get is never reached.
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards == null ? 0 : cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommonViewHolder itemHolder = CommonViewHolder.get(convertView, context, R.layout.city_card_list_item_style);
		TextView nameTv = (TextView) itemHolder.findView(R.id.cardNameTv);
		TextView numberTv = (TextView) itemHolder.findView(R.id.cardNumTv);

		CardBean card = cards.get(position);

		// The name text is AppUtils.subString of the person name over the range 0 to 1.
		nameTv.setText(AppUtils.subString(card.getPersonName(),0, 1));
		numberTv.setText(card.getCardFaceNum());

		return itemHolder.itemView;
	}
}
