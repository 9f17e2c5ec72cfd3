package app.card.client.mvp.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylalix.masclient.mvp.ui.OrderActivity;

/**
 * Pull-down refresh of the order list: reloads its first page.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final OrderActivity host;

	public RefreshListener(OrderActivity host) {
		this.host = host;
	}

	@Override
	public void onRefresh() {
		host.loadPage(1);
	}
}
