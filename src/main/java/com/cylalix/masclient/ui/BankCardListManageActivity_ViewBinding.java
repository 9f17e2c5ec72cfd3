/*
 * Looks up the title bar, pull-to-refresh list and failure layout of BankCardListManageActivity by
 * id and assigns them to its public fields, which initView and the list callbacks rely on. unbind
 * nulls those fields and the activity reference, so a second unbind throws IllegalStateException.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

/**
 * <p/>
 * 银行卡列表管理界面
 */
public class BankCardListManageActivity_ViewBinding implements Unbinder {
    public BankCardListManageActivity activity;

    public BankCardListManageActivity_ViewBinding(BankCardListManageActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has another type. The error message
        // names the field.
        activity.myCardListCtv = Utils.findRequiredViewAsType(source, R.id.my_card_list_ctv, "field 'myCardListCtv'", CommTitleView.class);
        activity.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", PullToRefreshListView.class);
        activity.queryFailLL = Utils.findRequiredViewAsType(source, R.id.query_fail_LL, "field 'queryFailLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BankCardListManageActivity target = activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.myCardListCtv = null;
        target.pullRefreshList = null;
        target.queryFailLL = null;
    }
}
