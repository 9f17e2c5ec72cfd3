/*
 * Shows a full-width dialog at the bottom of the screen with three payment options and passes the
 * chosen option's tag to a listener. init must run before any click, because it creates the dialog
 * and registers this object as each option's click handler. listener may be set at any time and
 * may stay null.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.masclient.R;

/**
 * Bottom sheet for choosing how to pay: "1" WeChat, "2" Alipay, "3" UnionPay.
 */
public class PayChannelDialog implements View.OnClickListener {
	public Context context;
	public Dialog dialog;
	public OnChannelSelectedListener listener;

	public PayChannelDialog(Context context) {
		this.context = context;
	}

	public void init() {
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(R.layout.layout_pay_channel);
		dialog.findViewById(R.id.pay_wx).setOnClickListener(this);
		dialog.findViewById(R.id.pay_zfb).setOnClickListener(this);
		dialog.findViewById(R.id.pay_union).setOnClickListener(this);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Each channel's view carries its code as its tag. */
	@Override
	public void onClick(View view) {
		// The dialog closes on every choice, even when no listener is set.
		dialog.dismiss();
		if (listener != null) {
			// Each option's tag must be a String, or this cast throws.
			listener.onChannelSelected((String) view.getTag());
		}
	}

	public interface OnChannelSelectedListener {
		void onChannelSelected(String payChannel);
	}
}
