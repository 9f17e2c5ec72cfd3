package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import f.c.b;
import f.c.c_2;

public class DailyPaymentActivity_ViewBinding implements Unbinder {
    public DailyPaymentActivity target;

    public View paymentButtonView;

    public DailyPaymentActivity_ViewBinding(final DailyPaymentActivity target, View source) {
        this.target = target;

        View view;
        target.mDailyPaymentCtv = c_2.b(source, R.id.daily_payment_ctv, "field 'mDailyPaymentCtv'", CommTitleView.class);
        view = c_2.a(source, R.id.daily_payment_btn_tv, "field 'mDailyPaymentBtnTv' and method 'onClick'");
        target.mDailyPaymentBtnTv = c_2.a(view, R.id.daily_payment_btn_tv, "field 'mDailyPaymentBtnTv'", TextView.class);
        paymentButtonView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void a() {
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
