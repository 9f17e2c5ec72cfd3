/*
 * Binds OnlinePayFragment to its layout. The constructor fills the card number, balance,
 * ChargeView and charge-button fields. It also attaches debouncing click listeners to the charge
 * button and the discount image, and both call the fragment's onViewClicked, which branches on the
 * view id. unbind may run only once; it clears the fragment's fields and removes both listeners.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.ChargeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 立即充值
 */
public class OnlinePayFragment_ViewBinding implements Unbinder {
    public OnlinePayFragment target;

    public View chargeAtOnceView;
    public View discountChargeView;

    public OnlinePayFragment_ViewBinding(final OnlinePayFragment target, View source) {
        this.target = target;

        target.mOnlinePayCardNoTv = Utils.findRequiredViewAsType(source, R.id.online_pay_card_no_tv, "field 'mOnlinePayCardNoTv'", TextView.class);
        target.mOnlinePayBalanceTv = Utils.findRequiredViewAsType(source, R.id.online_pay_balance_tv, "field 'mOnlinePayBalanceTv'", TextView.class);
        // getMoneyAmount and getChargeType read mChargeView, so a layout without online_pay_cv
        // fails here at bind time.
        target.mChargeView = Utils.findRequiredViewAsType(source, R.id.online_pay_cv, "field 'mChargeView'", ChargeView.class);
        View viewSource = Utils.findRequiredView(source, R.id.charge_at_once_Bt, "field 'mChargeAtOnceTv' and method 'onViewClicked'");
        target.mChargeAtOnceTv = Utils.castView(viewSource, R.id.charge_at_once_Bt, "field 'mChargeAtOnceTv'", TextView.class);
        this.chargeAtOnceView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // discount_charge_iv is bound only for its click. The fragment keeps no field for it, so
        // this binding's reference is how unbind reaches the view to remove the listener.
        viewSource = Utils.findRequiredView(source, R.id.discount_charge_iv, "method 'onViewClicked'");
        this.discountChargeView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        OnlinePayFragment target = this.target;
        // Target is nulled before any field is cleared, so this guard trips on every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnlinePayCardNoTv = null;
        target.mOnlinePayBalanceTv = null;
        target.mChargeView = null;
        target.mChargeAtOnceTv = null;

        this.chargeAtOnceView.setOnClickListener(null);
        this.chargeAtOnceView = null;
        this.discountChargeView.setOnClickListener(null);
        this.discountChargeView = null;
    }
}
