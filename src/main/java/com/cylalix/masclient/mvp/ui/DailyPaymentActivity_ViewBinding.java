/*
 * Looks up the notice page's title view and button by id, assigns them to the activity's fields,
 * and routes button clicks to onClick through DebouncingOnClickListener, which drops rapid repeat
 * taps. The button view is also kept so unbind can detach its listener.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyPaymentActivity_ViewBinding implements Unbinder {
    public DailyPaymentActivity target;

    public View paymentButtonView;

    /**
     * target is final because the anonymous listener captures it; the listener calls the
     * no-argument onClick and does not pass the view.
     */
    public DailyPaymentActivity_ViewBinding(final DailyPaymentActivity target, View source) {
        this.target = target;

        View view;
        target.mDailyPaymentCtv = Utils.findRequiredViewAsType(source, R.id.daily_payment_ctv, "field 'mDailyPaymentCtv'", CommTitleView.class);
        view = Utils.findRequiredView(source, R.id.daily_payment_btn_tv, "field 'mDailyPaymentBtnTv' and method 'onClick'");
        target.mDailyPaymentBtnTv = Utils.castView(view, R.id.daily_payment_btn_tv, "field 'mDailyPaymentBtnTv'", TextView.class);
        paymentButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    /**
     * The first call nulls target, so a second call throws. Removing the click listener drops its
     * hold on the activity.
     */
    @Override
    public void unbind() {
        DailyPaymentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDailyPaymentCtv = null;
        target.mDailyPaymentBtnTv = null;

        paymentButtonView.setOnClickListener(null);
        paymentButtonView = null;
    }
}
