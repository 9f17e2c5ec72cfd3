/*
 * Binds BalanceQueryActivity's title view from the inflated layout and clears it again on unbind.
 * The first unbind nulls the activity reference, so a second call throws IllegalStateException.
 */
package com.cylalix.masclient.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

/**
 * <p/>
 * 余额查询界面
 */
public class BalanceQueryActivity_ViewBinding implements Unbinder {
    public BalanceQueryActivity activity;

    public BalanceQueryActivity_ViewBinding(BalanceQueryActivity activity, View source) {
        this.activity = activity;
        // Throws if the layout has no balance_query_ctv or if that view is not a CommTitleView.
        activity.mBalanceQueryCtv = Utils.findRequiredViewAsType(source, R.id.balance_query_ctv, "field 'mBalanceQueryCtv'", CommTitleView.class);
    }

    @Override
    public void unbind() {
        BalanceQueryActivity target = activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mBalanceQueryCtv = null;
    }
}
