package app.card.client.mvp.listener;

import com.cylalix.masclient.mvp.ui.OrderActivity;
import com.cylalix.masclient.view.RefreshLayout;

/**
 * The order list's load listener: RefreshLayout posts a LoadMoreTask for it when the list is
 * pulled up at its end.
 */
public class LoadMoreListener implements RefreshLayout.OnLoadListener {
    public final OrderActivity host;

    public LoadMoreListener(OrderActivity host) {
        this.host = host;
    }
}
