/*
 * Wires an OnlinePayDiscountFragment to its inflated layout. The constructor looks up each
 * required view in source and stores the typed views into the fragment's fields. It routes clicks
 * on the discount button, the charge button and the two payment rows (wx_rl, zfb_rl) to the
 * fragment's single onViewClicked method. The clickable views are also kept in this object's own
 * fields so unbind can detach their listeners. After one unbind call, both the fragment's view
 * fields and these references are null.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class OnlinePayDiscountFragment_ViewBinding implements Unbinder {
    public OnlinePayDiscountFragment target;
    /**
     * Kept only so unbind can remove the click listener; wx_rl and zfb_rl have no fragment field
     * at all.
     */
    public View discountBtnView;
    public View chargeAtOnceView;
    public View wxRlView;
    public View zfbRlView;

    public OnlinePayDiscountFragment_ViewBinding(OnlinePayDiscountFragment target, View source) {
        this.target = target;

        target.mOnlinePayCardNoTv = Utils.findRequiredViewAsType(source, R.id.online_pay_card_no_tv, "field 'mOnlinePayCardNoTv'", TextView.class);
        target.mOnlinePayBalanceTv = Utils.findRequiredViewAsType(source, R.id.online_pay_balance_tv, "field 'mOnlinePayBalanceTv'", TextView.class);
        // findRequiredView throws if the id is absent from source, and the quoted description
        // names the field and method in that error. The same View is then cast and stored, so one
        // lookup serves both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.discount_btn, "field 'discountBtn' and method 'onViewClicked'");
        target.discountBtn = Utils.castView(view, R.id.discount_btn, "field 'discountBtn'", TextView.class);
        discountBtnView = view;
        // All four listeners call the same onViewClicked, which must tell the views apart by
        // v.getId(). DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mMoneyGv = Utils.findRequiredViewAsType(source, R.id.money_gv, "field 'mMoneyGv'", GridView.class);
        target.mWxCheckIconIv = Utils.findRequiredViewAsType(source, R.id.wx_check_icon_iv, "field 'mWxCheckIconIv'", ImageView.class);
        target.mZfbCheckIconIv = Utils.findRequiredViewAsType(source, R.id.zfb_check_icon_iv, "field 'mZfbCheckIconIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.charge_at_once_Bt, "field 'mChargeAtOnceTv' and method 'onViewClicked'");
        target.mChargeAtOnceTv = Utils.castView(view, R.id.charge_at_once_Bt, "field 'mChargeAtOnceTv'", TextView.class);
        chargeAtOnceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_rl, "method 'onViewClicked'");
        wxRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zfb_rl, "method 'onViewClicked'");
        zfbRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OnlinePayDiscountFragment target = this.target;
        // Reading target into a local and nulling the field first makes a second unbind fail here
        // instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnlinePayCardNoTv = null;
        target.mOnlinePayBalanceTv = null;
        target.discountBtn = null;
        target.mMoneyGv = null;
        target.mWxCheckIconIv = null;
        target.mZfbCheckIconIv = null;
        target.mChargeAtOnceTv = null;

        // The listeners capture the fragment, so removing them stops these views from keeping it
        // reachable after unbinding.
        discountBtnView.setOnClickListener(null);
        discountBtnView = null;
        chargeAtOnceView.setOnClickListener(null);
        chargeAtOnceView = null;
        wxRlView.setOnClickListener(null);
        wxRlView = null;
        zfbRlView.setOnClickListener(null);
        zfbRlView = null;
    }
}
