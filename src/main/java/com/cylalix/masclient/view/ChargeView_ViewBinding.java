/*
 * Connects a ChargeView to its inflated layout for ButterKnife. The constructor looks up each
 * required view by id, casts it into the target's public fields, and sends clicks on the union,
 * online-account, WX and ZFB rows to target.onClick. It keeps its own references to those four
 * clickable views so that unbind can detach their listeners. unbind nulls every field the
 * constructor set, removes the listeners, and can succeed only once per binding.
 */
package com.cylalix.masclient.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChargeView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees the null and throws.
     */
    public ChargeView target;
    public View unionRlView;
    public View onlineAccountRlView;
    public View wxRlView;
    public View zfbRlView;

    public ChargeView_ViewBinding(final ChargeView target, View source) {
        this.target = target;
        // Each required lookup raises an error when the id is missing or the view has another
        // type. The quoted description is used only in that error message.
        target.mChargeMoneyTitleTv = Utils.findRequiredViewAsType(source, R.id.charge_money_title_tv, "field 'mChargeMoneyTitleTv'", TextView.class);
        target.mMoneyGv = Utils.findRequiredViewAsType(source, R.id.money_gv, "field 'mMoneyGv'", GridView.class);
        target.mAccountCheckIconIv = Utils.findRequiredViewAsType(source, R.id.account_check_icon_iv, "field 'mAccountCheckIconIv'", ImageView.class);
        target.mWxCheckIconIv = Utils.findRequiredViewAsType(source, R.id.wx_check_icon_iv, "field 'mWxCheckIconIv'", ImageView.class);
        target.mZfbCheckIconIv = Utils.findRequiredViewAsType(source, R.id.zfb_check_icon_iv, "field 'mZfbCheckIconIv'", ImageView.class);
        // A single lookup serves both the field and the click handler, so the same view object is
        // also kept in unionRlView.
        View view = Utils.findRequiredView(source, R.id.union_rl, "field 'unionRl' and method 'onClick'");
        target.unionRl = Utils.castView(view, R.id.union_rl, "field 'unionRl'", RelativeLayout.class);
        this.unionRlView = view;
        // A DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.unionCheckIconIv = Utils.findRequiredViewAsType(source, R.id.union_check_icon_iv, "field 'unionCheckIconIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.online_account_rl, "field 'onlineAccountRl' and method 'onClick'");
        target.onlineAccountRl = Utils.castView(view, R.id.online_account_rl, "field 'onlineAccountRl'", RelativeLayout.class);
        this.onlineAccountRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ChargeView has no field for the WX and ZFB rows, only the click route, so they are
        // fetched with findRequiredView alone.
        view = Utils.findRequiredView(source, R.id.wx_rl, "method 'onClick'");
        this.wxRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zfb_rl, "method 'onClick'");
        this.zfbRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local before clearing the field, so the rest of the method can
        // still reach it.
        ChargeView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mChargeMoneyTitleTv = null;
        target.mMoneyGv = null;
        target.mAccountCheckIconIv = null;
        target.mWxCheckIconIv = null;
        target.mZfbCheckIconIv = null;
        target.unionRl = null;
        target.unionCheckIconIv = null;
        target.onlineAccountRl = null;

        // Removing the listeners stops later clicks from calling into a view whose fields are now
        // null.
        this.unionRlView.setOnClickListener(null);
        this.unionRlView = null;
        this.onlineAccountRlView.setOnClickListener(null);
        this.onlineAccountRlView = null;
        this.wxRlView.setOnClickListener(null);
        this.wxRlView = null;
        this.zfbRlView.setOnClickListener(null);
        this.zfbRlView = null;
    }
}
