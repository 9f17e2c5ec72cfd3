/*
 * Looks up the activity's title view by id and assigns it to mBalanceQueryCtv, then clears it on
 * unbind. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

public class BalanceQueryActivity_ViewBinding implements Unbinder {
    public BalanceQueryActivity target;

    public BalanceQueryActivity_ViewBinding(BalanceQueryActivity target, View source) {
        this.target = target;

        // Fails if the id is missing or the view is not a CommTitleView, and the quoted field name
        // goes into that error.
        target.mBalanceQueryCtv = Utils.findRequiredViewAsType(source, R.id.balance_query_ctv, "field 'mBalanceQueryCtv'", CommTitleView.class);
    }

    @Override
    public void unbind() {
        BalanceQueryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBalanceQueryCtv = null;
    }
}
