/*
 * Adapter for a grid of money choices whose last cell is a free-entry EditText. Fixed cells show
 * the items text and turn green at selectedPosition. Typing into the edit cell makes it the
 * selection and calls notifyDataSetChanged, so the fixed cells redraw black. The editText and
 * moneyWatcher fields hold the edit cell's current view and watcher, which lets each bind of that
 * cell swap watchers.
 */
package g.n.a.h.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalix.masclient.R;

import base.util.common.res.AppUtils;
import app.client.core.ui.holder.CommonViewHolder;

public class MoneyAdapter extends BaseAdapter {

	public Context context;
	public int selectedPosition = -1;
	/**
	 * Largest number of characters the edit cell accepts, applied through a LengthFilter on every
	 * bind.
	 */
	public int maxLength = 3;// 长度
	public String[] items;
	/**
	 * Holds the EditText from the latest bind of the last cell.
	 */
	public EditText editText;
	public TextWatcher moneyWatcher;

	public MoneyAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int i) {
		return items[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder;
		// The final entry of items is never shown as text; its slot always renders the edit
		// layout. With five items, for example, position 4 is the edit cell.
		if (position == items.length - 1) {
			holder = CommonViewHolder.get(convertView, context, R.layout.item_money_edt);
			editText = (EditText) holder.findView(R.id.ed_input_money);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			View rowView = holder.findView(R.id.item_money_edt_rl);
			// While the edit cell is unselected, each bind clears any typed amount and restores
			// black styling. So when selectedPosition is set to a fixed cell and the adapter is
			// notified, the typed text is dropped.
			if (selectedPosition != position) {
				rowView.setBackgroundResource(R.drawable.black_white_stroke);
				editText.setTextColor(AppUtils.getColor(R.color.text_black));
				editText.setText("");
				editText.setHint("");
			}
			// Removes the watcher from the previous bind before adding a new one, so one edit
			// triggers only a single watcher.
			editText.removeTextChangedListener(moneyWatcher);
			editText.addTextChangedListener(moneyWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s.length() > 0) {
						editText.setTextColor(AppUtils.getColor(R.color.green));
						rowView.setBackgroundResource(R.drawable.green_white_stroke);
						// Only the first non-empty edit changes selectedPosition and rebinds all
						// cells; further typing just recolours the edit cell.
						if (selectedPosition != position) {
							selectedPosition = position;
							notifyDataSetChanged();
						}
					} else {
						// Emptying the field turns the cell black, but selectedPosition stays at
						// the edit cell's position.
						rowView.setBackgroundResource(R.drawable.black_white_stroke);
						editText.setTextColor(AppUtils.getColor(R.color.text_black));
						editText.setHint("");
					}
				}

				@Override
				public void afterTextChanged(Editable editable) {
				}
			});
		} else {
			holder = CommonViewHolder.get(convertView, context, R.layout.item_money);
			TextView tv = (TextView) holder.findView(R.id.item_money_tv);
			tv.setText(items[position]);
			int textColor;
			// Fixed cells compare their position with selectedPosition directly, so only the
			// matching cell is green.
			if (position == selectedPosition) {
				tv.setBackgroundResource(R.drawable.green_white_stroke);
				textColor = AppUtils.getColor(R.color.green);

			} else {
				tv.setBackgroundResource(R.drawable.black_white_stroke);
				textColor = AppUtils.getColor(R.color.text_black);
			}
			tv.setTextColor(textColor);
		}

		return holder.itemView;
	}
}
