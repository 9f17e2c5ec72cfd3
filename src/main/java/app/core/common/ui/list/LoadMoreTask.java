/*
 * Picks the order screen by the host's type. The mvp OrderActivity gets loadPage(2), and any other
 * host is cast to the ui OrderActivity for loadOrders(2), which throws ClassCastException for any
 * other type.
 */
package app.core.common.ui.list;

import com.cylalix.masclient.mvp.ui.OrderActivity;

import app.card.client.mvp.listener.LoadMoreListener;

/**
 * Loads the next page of the listener's order list (load mode 2).
 */
public class LoadMoreTask implements Runnable {
    public final LoadMoreListener listener;

    public LoadMoreTask(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.host instanceof OrderActivity) {
            ((OrderActivity) listener.host).loadPage(2);
        } else {
            ((com.cylalix.masclient.ui.OrderActivity) listener.host).loadOrders(2);
        }
    }
}
