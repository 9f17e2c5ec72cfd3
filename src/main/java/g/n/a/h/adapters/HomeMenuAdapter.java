/*
 * Adapter for a four-entry home menu that pairs fixed icons with names from a string array
 * resource. The length of the icons array sets the row count. getView picks one of two layouts by
 * position and fills an icon and a name in each.
 */
package g.n.a.h.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.masclient.R;

import base.util.common.res.AppUtils;
import app.client.core.ui.holder.CommonViewHolder;

public class HomeMenuAdapter extends BaseAdapter {

	public Context context;
	public int icons[] = { R.mipmap.item_e_wallt, R.mipmap.item_monthly_ticket, R.mipmap.item_order_query,
			R.mipmap.item_query_balance };
	/**
	 * Indexed by position alongside icons, so it needs at least as many entries as icons has.
	 */
	public String[] names = AppUtils.getStringArray(R.array.home_item);

	public HomeMenuAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return icons.length;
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
		CommonViewHolder holder;
		// Positions 0 and 1 use the item_home_btn layout; positions 2 and 3 use item_home_btn2,
		// which has its own view ids.
		if (position < 2) {
			holder = CommonViewHolder.get(convertView, context, R.layout.item_home_btn);
			ImageView icon = (ImageView) holder.findView(R.id.item_home_icon);
			icon.setImageResource(icons[position]);
			TextView nameTv = (TextView) holder.findView(R.id.item_home_name);
			nameTv.setText(names[position]);
		} else {
			holder = CommonViewHolder.get(convertView, context, R.layout.item_home_btn2);
			ImageView icon = (ImageView) holder.findView(R.id.item_home_icon2);
			icon.setImageResource(icons[position]);
			TextView name2 = (TextView) holder.findView(R.id.item_home_name2);
			name2.setText(names[position]);
		}

		return holder.itemView;
	}
}
