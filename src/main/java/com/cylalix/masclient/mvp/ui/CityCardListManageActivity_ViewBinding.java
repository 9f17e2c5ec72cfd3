package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import f.c.c_2;

public class CityCardListManageActivity_ViewBinding implements Unbinder {
    public CityCardListManageActivity target;

    public CityCardListManageActivity_ViewBinding(CityCardListManageActivity target, View source) {
        this.target = target;

        target.myCardListCtv = c_2.b(source, R.id.my_card_list_ctv, "field 'myCardListCtv'", CommTitleView.class);
        target.pullRefreshList = c_2.b(source, R.id.pull_refresh_list, "field 'pullRefreshList'", ListView.class);
        target.queryFailLL = c_2.b(source, R.id.query_fail_LL, "field 'queryFailLL'", LinearLayout.class);
    }

    @Override
    public void a() {
        CityCardListManageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.myCardListCtv = null;
        target.pullRefreshList = null;
        target.queryFailLL = null;
    }
}
