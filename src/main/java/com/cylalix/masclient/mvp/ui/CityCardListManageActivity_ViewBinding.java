/*
 * Looks up the city card list screen's title view, ListView and failure panel by id and assigns
 * them to the activity's fields. unbind nulls target before clearing the fields, so a second call
 * throws IllegalStateException.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import butterknife.internal.Utils;

public class CityCardListManageActivity_ViewBinding implements Unbinder {
    public CityCardListManageActivity target;

    public CityCardListManageActivity_ViewBinding(CityCardListManageActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing from the layout or the
        // view is of the wrong class.
        target.myCardListCtv = Utils.findRequiredViewAsType(source, R.id.my_card_list_ctv, "field 'myCardListCtv'", CommTitleView.class);
        target.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", ListView.class);
        target.queryFailLL = Utils.findRequiredViewAsType(source, R.id.query_fail_LL, "field 'queryFailLL'", LinearLayout.class);
    }

    /**
     * Nulls the three view fields so the activity no longer points at the old layout's views.
     */
    @Override
    public void unbind() {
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
