/*
 * Backs a ListView with the order list it is given, keeping that same list rather than a copy.
 * getView reuses the recycled row or inflates item_order, then fills five text fields from the
 * OrderInfo at that position.
 */
package app.card.client.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.OrderInfo;

import java.util.List;

import base.util.common.res.AppUtils;

/**
 * Rows of the order list: order number, time, amount, card number and how it was paid.
 */
public class OrderAdapter extends BaseAdapter {

	public List<OrderInfo> orders;
	public Context context;
	public AdapterCallback callback;

	public OrderAdapter(Context context, List<OrderInfo> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing here.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when orders are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so each bind looks the five views up again.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
		// paymentType "1", "2" and "3" pick the wx, zfb and union_pay strings. Any other value,
		// null included, leaves the pay-type field blank.
		OrderInfo order = orders.get(position);
		((TextView) view.findViewById(R.id.item_order_no_tv)).setText(order.orderNo);
		((TextView) view.findViewById(R.id.item_order_date_tv)).setText(order.orderTime);
		((TextView) view.findViewById(R.id.item_order_money_tv)).setText(order.payPrice);
		((TextView) view.findViewById(R.id.item_card_no_tv)).setText(order.aliascardno);
		((TextView) view.findViewById(R.id.item_order_pay_type_tv)).setText(
				TextUtils.equals("1", order.paymentType) ? AppUtils.getString(R.string.wx)
						: TextUtils.equals("2", order.paymentType) ? AppUtils.getString(R.string.zfb)
						: TextUtils.equals("3", order.paymentType) ? AppUtils.getString(R.string.union_pay) : "");
		return view;
	}

	/** Told which order and pay channel a row action picked. */
	public interface AdapterCallback {
		void onSelectionChanged(String orderNo, String payChannel);
	}
}
