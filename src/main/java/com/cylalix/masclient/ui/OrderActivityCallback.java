package com.cylalix.masclient.ui;

import app.shared.core.adapter.OrderAdapter;

/**
 * Adapter callback for order actions; onOrderAction currently ignores every action and order
 * number.
 */
public class OrderActivityCallback implements OrderAdapter.Callback {

  public final OrderActivity orderActivity;

  public OrderActivityCallback(OrderActivity orderActivity) {
    this.orderActivity = orderActivity;
  }

  @Override
  public void onOrderAction(String action, String orderNo) {
  }
}
