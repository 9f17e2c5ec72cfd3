package app.card.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.masclient.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import base.util.common.res.AppUtils;

/**
 * The order list's month filter: a year list and a month list in a bottom dialog (the dialog is
 * built by OrderActivity); confirm hands the chosen year and two-digit month to the callback.
 */
public class DatePickHelper implements View.OnClickListener {
	/** This year and the four before it. */
	public static List<String> yearList = new ArrayList<>();
	/** "01" to "12". */
	public static List<String> monthList = new ArrayList<>();

	static {
		// Worked out once, when the class loads: this year down to this year minus four, newest
		// first, five entries.
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		for (int year = thisYear; year > thisYear - 5; year--) {
			yearList.add(String.valueOf(year));
		}
		for (int month = 1; month <= 12; month++) {
			// Locale.US keeps the digits ASCII whatever the device language; 3 becomes "03".
			monthList.add(String.format(Locale.US, "%02d", month));
		}
	}

	public Context context;
	public Display display;
	public Dialog dialog;
	public ListView yearListView;
	public ListView monthListView;
	public DateAdapter yearAdapter;
	public DateAdapter monthAdapter;
	public DatePickCallback callback;
	public String userId;
	/** The chosen year and month; this month until the user picks. */
	public String year;
	public String month;

	public DatePickHelper(Context context) {
		this.context = context;
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Calendar now = Calendar.getInstance();
		year = String.valueOf(now.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so index 0 is "01". This relies on monthList keeping its
		// order.
		month = monthList.get(now.get(Calendar.MONTH));
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public AdapterView.OnItemClickListener yearClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Stores the tapped year and redraws the column, so the theme colour moves to it.
			year = yearList.get(position);
			yearAdapter.notifyDataSetChanged();
		}
	};

	public AdapterView.OnItemClickListener monthClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Stores the tapped month and redraws the column, so the theme colour moves to it.
			month = monthList.get(position);
			monthAdapter.notifyDataSetChanged();
		}
	};

	/** Cancel and confirm both close the dialog; confirm also reports the choice. */
	@Override
	public void onClick(View view) {
		// Dismissed before the id check, so any clicked view closes the dialog.
		dialog.dismiss();
		// With no callback set, confirm only closes the dialog.
		if (view.getId() == R.id.pop_confirm && callback != null) {
			callback.onDateSelected(year, month);
		}
	}

	public interface DatePickCallback {
		void onDateSelected(String year, String month);
	}

	/** One column of the picker; the chosen entry is drawn in the theme colour. */
	public class DateAdapter extends BaseAdapter {
		public List<String> items;

		public DateAdapter(List<String> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is always a TextView made here, because this adapter makes no other
			// kind of row.
			TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, AppUtils.dp2px(10), 0, AppUtils.dp2px(10));
			String item = items.get(position);
			textView.setText(item);
			// The column is found by identity with the static list. An adapter must be given
			// yearList itself, not a copy, to be compared against year.
			boolean chosen = item.equals(items == yearList ? year : month);
			textView.setTextColor(AppUtils.getColor(chosen ? R.color.theme_blue : R.color.text_dark));
			return textView;
		}
	}
}
