/*
 * Looks up the card list screen's title view, pull-to-refresh list and failure panel by id and
 * assigns them to the activity's fields, which the activity uses from initView and onResume
 * onward. unbind nulls target before clearing those fields, so calling it twice throws
 * IllegalStateException.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import butterknife.internal.Utils;

public class BankCardListManageActivity_ViewBinding implements Unbinder {
    public BankCardListManageActivity target;

    public BankCardListManageActivity_ViewBinding(BankCardListManageActivity target, View source) {
        this.target = target;

        target.myCardListCtv = Utils.findRequiredViewAsType(source, R.id.my_card_list_ctv, "field 'myCardListCtv'", CommTitleView.class);
        target.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", PullToRefreshListView.class);
        target.queryFailLL = Utils.findRequiredViewAsType(source, R.id.query_fail_LL, "field 'queryFailLL'", LinearLayout.class);
    }

    /**
     * Nulls the three view fields so the activity no longer points at the old layout's views.
     */
    @Override
    public void unbind() {
        BankCardListManageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.myCardListCtv = null;
        target.pullRefreshList = null;
        target.queryFailLL = null;
    }
}
