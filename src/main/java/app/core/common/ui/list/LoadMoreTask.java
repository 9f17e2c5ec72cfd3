package app.core.common.ui.list;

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
        listener.host.loadPage(2);
    }
}
