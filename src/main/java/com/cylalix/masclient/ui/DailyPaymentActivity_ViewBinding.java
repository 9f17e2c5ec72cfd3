/*
 * Binds the title bar and button of DailyPaymentActivity and routes button clicks to its onClick
 * through DebouncingOnClickListener. The button view is kept in clickView so unbind can remove its
 * listener after nulling the activity fields. A second unbind throws IllegalStateException.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

public class DailyPaymentActivity_ViewBinding implements Unbinder {
    public DailyPaymentActivity activity;

    /**
     * activity is final because the anonymous click listener captures it.
     */
    public DailyPaymentActivity_ViewBinding(final DailyPaymentActivity activity, View source) {
        this.activity = activity;
        activity.mDailyPaymentCtv = Utils.findRequiredViewAsType(source, R.id.daily_payment_ctv, "field 'mDailyPaymentCtv'", CommTitleView.class);
        // The raw view is found before casting because both the field and the click listener need
        // it. The error text names the field and the onClick method.
        View viewSource = Utils.findRequiredView(source, R.id.daily_payment_btn_tv, "field 'mDailyPaymentBtnTv' and method 'onClick'");
        activity.mDailyPaymentBtnTv = Utils.castView(viewSource, R.id.daily_payment_btn_tv, "field 'mDailyPaymentBtnTv'", TextView.class);
        clickView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        DailyPaymentActivity target = activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mDailyPaymentCtv = null;
        target.mDailyPaymentBtnTv = null;
        // The listener is removed through clickView because mDailyPaymentBtnTv was nulled just
        // above.
        clickView.setOnClickListener(null);
        clickView = null;
    }

    public View clickView;
}
