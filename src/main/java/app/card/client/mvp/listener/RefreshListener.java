package app.card.client.mvp.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylalix.masclient.mvp.ui.OrderActivity;

import app.main.core.mvp.base.BaseActivity;

/**
 * Pull-down refresh of the order list (either version's OrderActivity): reloads its first page.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final BaseActivity host;

	public RefreshListener(BaseActivity host) {
		this.host = host;
	}

	@Override
	public void onRefresh() {
		// Page 1 reloads from the start. A host that is not the mvp OrderActivity must be the
		// other version's, or the cast fails.
		if (host instanceof OrderActivity) {
			((OrderActivity) host).loadPage(1);
		} else {
			((com.cylalix.masclient.ui.OrderActivity) host).loadOrders(1);
		}
	}
}
