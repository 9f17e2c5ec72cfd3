package com.cylalix.masclient.ui;

import app.card.client.mvp.adapter.OrderAdapter;

/**
 * Adapter callback for order actions; onSelectionChanged currently ignores every action and order
 * number.
 */
public class OrderActivityCallback implements OrderAdapter.AdapterCallback {

  public final OrderActivity orderActivity;

  public OrderActivityCallback(OrderActivity orderActivity) {
    this.orderActivity = orderActivity;
  }

  @Override
  public void onSelectionChanged(String action, String orderNo) {
  }
}
