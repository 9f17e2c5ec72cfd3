/*
 * Links NewHomeActivity to its layout. The constructor finds five required views by id, stores the
 * back area in titleLeftRl, and gives each view a click listener that passes the view to
 * onViewClicked. The views are also kept in this object's fields so that unbind can detach the
 * listeners and drop the references. Utils.findRequiredView throws when an id is missing and names
 * the field or method in the message.
 */
package com.cylalix.masclient.mvp.ui.chinarow;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class NewHomeActivity_ViewBinding implements Unbinder {
    public NewHomeActivity target;

    public View titleLeftView;
    public View walletRechargeView;
    public View monthRechargeView;
    public View orderQueryView;
    public View balanceQueryView;

    public NewHomeActivity_ViewBinding(final NewHomeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_left_rl, "field 'titleLeftRl' and method 'onViewClicked'");
        target.titleLeftRl = Utils.castView(view, R.id.title_left_rl, "field 'titleLeftRl'", RelativeLayout.class);
        titleLeftView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
        // finished the previous one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four menu entries get only a listener and no activity field, since onViewClicked
        // needs nothing but their ids.
        view = Utils.findRequiredView(source, R.id.ll_wallet_recharge, "method 'onViewClicked'");
        walletRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_month_recharge, "method 'onViewClicked'");
        monthRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_query, "method 'onViewClicked'");
        orderQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_balance_query, "method 'onViewClicked'");
        balanceQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewHomeActivity target = this.target;
        // unbind works only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLeftRl = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        walletRechargeView.setOnClickListener(null);
        walletRechargeView = null;
        monthRechargeView.setOnClickListener(null);
        monthRechargeView = null;
        orderQueryView.setOnClickListener(null);
        orderQueryView = null;
        balanceQueryView.setOnClickListener(null);
        balanceQueryView = null;
    }
}
