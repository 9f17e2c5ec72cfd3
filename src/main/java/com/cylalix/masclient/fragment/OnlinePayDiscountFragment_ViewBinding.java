/*
 * Wires an OnlinePayDiscountFragment to its inflated layout. The constructor looks up each
 * required view under source and stores the typed ones in the fragment's fields. It gives four
 * clickable views a debouncing listener that forwards to the fragment's onViewClicked, where the
 * clicked view's id tells them apart. unbind reverses this once: it nulls the fragment's fields,
 * then detaches and drops the four listener views. The binding keeps its own references to the
 * clicked views because unbind needs all of them to remove the listeners, and the fragment holds
 * no field for the two row views.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.fragment.OnlinePayDiscountFragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OnlinePayDiscountFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    public OnlinePayDiscountFragment targetFragment;

    public View discountView;
    public View chargeAtOnceView;
    public View wxRowView;
    public View zfbRowView;

    public OnlinePayDiscountFragment_ViewBinding(final OnlinePayDiscountFragment target, View source) {
        this.targetFragment = target;
        // Each findRequiredViewAsType throws if the id is absent from source or the view has the
        // wrong type, and the quoted description goes into the message. A layout change therefore
        // fails at bind time instead of leaving a null field to fail later.
        target.mOnlinePayCardNoTv = Utils.findRequiredViewAsType(source, R.id.online_pay_card_no_tv, "field 'mOnlinePayCardNoTv'", TextView.class);
        target.mOnlinePayBalanceTv = Utils.findRequiredViewAsType(source, R.id.online_pay_balance_tv, "field 'mOnlinePayBalanceTv'", TextView.class);

        // The clicked view is kept in a field so unbind can detach its listener later; the same
        // view also becomes the typed discountBtn field.
        View viewSource = Utils.findRequiredView(source, R.id.discount_btn, "field 'discountBtn' and method 'onViewClicked'");
        target.discountBtn = Utils.castView(viewSource, R.id.discount_btn, "field 'discountBtn'", TextView.class);
        this.discountView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mMoneyGv = Utils.findRequiredViewAsType(source, R.id.money_gv, "field 'mMoneyGv'", GridView.class);
        target.mWxCheckIconIv = Utils.findRequiredViewAsType(source, R.id.wx_check_icon_iv, "field 'mWxCheckIconIv'", ImageView.class);
        target.mZfbCheckIconIv = Utils.findRequiredViewAsType(source, R.id.zfb_check_icon_iv, "field 'mZfbCheckIconIv'", ImageView.class);

        viewSource = Utils.findRequiredView(source, R.id.charge_at_once_Bt, "field 'mChargeAtOnceTv' and method 'onViewClicked'");
        target.mChargeAtOnceTv = Utils.castView(viewSource, R.id.charge_at_once_Bt, "field 'mChargeAtOnceTv'", TextView.class);
        this.chargeAtOnceView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The wx_rl and zfb_rl rows have no fragment field, so this binding alone holds them, and
        // only so that unbind can clear their listeners.
        viewSource = Utils.findRequiredView(source, R.id.wx_rl, "method 'onViewClicked'");
        this.wxRowView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewSource = Utils.findRequiredView(source, R.id.zfb_rl, "method 'onViewClicked'");
        this.zfbRowView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        OnlinePayDiscountFragment target = this.targetFragment;
        // A second unbind throws instead of silently succeeding, because the first call clears the
        // target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.targetFragment = null;

        target.mOnlinePayCardNoTv = null;
        target.mOnlinePayBalanceTv = null;
        target.discountBtn = null;
        target.mMoneyGv = null;
        target.mWxCheckIconIv = null;
        target.mZfbCheckIconIv = null;
        target.mChargeAtOnceTv = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // the anonymous listeners that capture the fragment.
        this.discountView.setOnClickListener(null);
        this.discountView = null;
        this.chargeAtOnceView.setOnClickListener(null);
        this.chargeAtOnceView = null;
        this.wxRowView.setOnClickListener(null);
        this.wxRowView = null;
        this.zfbRowView.setOnClickListener(null);
        this.zfbRowView = null;
    }
}
