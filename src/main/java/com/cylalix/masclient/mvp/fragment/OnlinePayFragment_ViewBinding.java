/*
 * Binds OnlinePayFragment to its layout. The constructor fills the fragment's card number,
 * balance, ChargeView and charge button fields. It sends clicks on charge_at_once_Bt and
 * discount_charge_iv to the fragment's onViewClicked, whose switch handles these two ids. unbind
 * reverses all of this, once.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.ChargeView;

public class OnlinePayFragment_ViewBinding implements Unbinder {
    public OnlinePayFragment target;
    public View chargeAtOnceView;
    public View discountChargeView;

    public OnlinePayFragment_ViewBinding(OnlinePayFragment target, View source) {
        this.target = target;

        target.mOnlinePayCardNoTv = Utils.findRequiredViewAsType(source, R.id.online_pay_card_no_tv, "field 'mOnlinePayCardNoTv'", TextView.class);
        target.mOnlinePayBalanceTv = Utils.findRequiredViewAsType(source, R.id.online_pay_balance_tv, "field 'mOnlinePayBalanceTv'", TextView.class);
        // mChargeView must be present, since getChargeAmount and getChargeType read it without a
        // check.
        target.mChargeView = Utils.findRequiredViewAsType(source, R.id.online_pay_cv, "field 'mChargeView'", ChargeView.class);
        View view = Utils.findRequiredView(source, R.id.charge_at_once_Bt, "field 'mChargeAtOnceTv' and method 'onViewClicked'");
        target.mChargeAtOnceTv = Utils.castView(view, R.id.charge_at_once_Bt, "field 'mChargeAtOnceTv'", TextView.class);
        chargeAtOnceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // discount_charge_iv has no fragment field; only its listener is bound, and the view is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.discount_charge_iv, "method 'onViewClicked'");
        discountChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OnlinePayFragment target = this.target;
        // A second unbind throws here because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnlinePayCardNoTv = null;
        target.mOnlinePayBalanceTv = null;
        target.mChargeView = null;
        target.mChargeAtOnceTv = null;

        // Detaching the listeners drops their captured reference to the fragment.
        chargeAtOnceView.setOnClickListener(null);
        chargeAtOnceView = null;
        discountChargeView.setOnClickListener(null);
        discountChargeView = null;
    }
}
