/*
 * Binds the title bar, list and failure layout of CityCardListManageActivity by id, with
 * pull_refresh_list typed as a plain ListView. unbind nulls the three fields and the activity
 * reference, so a second call throws IllegalStateException.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

/**
 * <p/>
 * 城市卡列表管理界面
 */
public class CityCardListManageActivity_ViewBinding implements Unbinder {
    public CityCardListManageActivity activity;

    public CityCardListManageActivity_ViewBinding(CityCardListManageActivity activity, View source) {
        this.activity = activity;
        activity.myCardListCtv = Utils.findRequiredViewAsType(source, R.id.my_card_list_ctv, "field 'myCardListCtv'", CommTitleView.class);
        // Throws if the view under pull_refresh_list is not a ListView.
        activity.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", ListView.class);
        activity.queryFailLL = Utils.findRequiredViewAsType(source, R.id.query_fail_LL, "field 'queryFailLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CityCardListManageActivity target = activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.myCardListCtv = null;
        target.pullRefreshList = null;
        target.queryFailLL = null;

    }
}
