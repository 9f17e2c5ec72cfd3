/*
 * Order adapter callback that only keeps a reference to its OrderActivity and ignores every
 * selection change it receives.
 */
package com.cylalix.masclient.mvp.ui;

import app.card.client.mvp.adapter.OrderAdapter;

public class PlaceholderAdapterCallback implements OrderAdapter.AdapterCallback {

	public final OrderActivity activity;

	public PlaceholderAdapterCallback(OrderActivity orderActivity) {
		this.activity = orderActivity;
	}

	@Override public void onSelectionChanged(String orderNo, String payChannel) {
	}

}
