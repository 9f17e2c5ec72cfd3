/*
 * Looks up OrderActivity's title bar, order list, refresh layout, empty panel and type selector in
 * a root view and stores them in the activity's fields. Each lookup fails if its id is missing or
 * has the wrong type. unbind nulls the same five fields once.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.RefreshLayout;
import com.cylalix.masclient.view.TypeSelector;

public class OrderActivity_ViewBinding implements Unbinder {
  public OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // initData and initView dereference these fields, so they rely on this constructor having run.
    target.bybusOrderCtv = Utils.findRequiredViewAsType(source, R.id.order_ctv, "field 'bybusOrderCtv'", CommTitleView.class);
    target.order_lv = Utils.findRequiredViewAsType(source, R.id.order_lv, "field 'order_lv'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.no_list = Utils.findRequiredViewAsType(source, R.id.no_list, "field 'no_list'", LinearLayout.class);
    target.orderTs = Utils.findRequiredViewAsType(source, R.id.order_ts, "field 'orderTs'", TypeSelector.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bybusOrderCtv = null;
    target.order_lv = null;
    target.mRefreshLayout = null;
    target.no_list = null;
    target.orderTs = null;
  }
}
