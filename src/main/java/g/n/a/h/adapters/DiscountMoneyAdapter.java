/*
 * Adapter that lists money options, each a "money,discounted money" string shown in two text
 * views. getCount and getItem read the items array directly. getView styles the row at
 * selectedPosition green and all other rows black.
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

public class DiscountMoneyAdapter extends BaseAdapter {

	public Context context;
	/**
	 * -1 leaves every row black.
	 */
	public int selectedPosition = -1;
	/**
	 * Must be non-null, because getCount reads its length without a check.
	 */
	public String[] items;

	public DiscountMoneyAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder;

		holder = CommonViewHolder.get(convertView, context, R.layout.item_money_discount);
		View layout = holder.findView(R.id.parent_view);
		TextView tvMoney = (TextView) holder.findView(R.id.item_money_tv);
		TextView tvDiscountMoney = (TextView) holder.findView(R.id.item_money_discount_tv);
		String[] strs = items[position].split(",");// money and discounted money, separated by a comma

		// Each entry needs a comma: "100,95" shows 100 and 95, while "100" alone makes strs[1] out
		// of range.
		tvMoney.setText(strs[0] + "");
		tvDiscountMoney.setText("" + strs[1] + "");

		// Chosen once so that the background and both text colours always agree for the row.
		int itemColor;
		if (position == selectedPosition) {
			layout.setBackgroundResource(R.drawable.green_white_stroke);
			itemColor = R.color.green;

		} else {
			layout.setBackgroundResource(R.drawable.black_white_stroke);
			itemColor = R.color.text_black;
		}
		tvMoney.setTextColor(AppUtils.getColor(itemColor));
		tvDiscountMoney.setTextColor(AppUtils.getColor(itemColor));

		return holder.itemView;
	}
}
