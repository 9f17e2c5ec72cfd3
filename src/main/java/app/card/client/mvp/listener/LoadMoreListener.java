package app.card.client.mvp.listener;

import com.cylalix.masclient.view.RefreshLayout;

import app.main.core.mvp.base.BaseActivity;

/**
 * The order list's load listener (either version's OrderActivity): RefreshLayout posts a
 * LoadMoreTask for it when the list is pulled up at its end.
 */
public class LoadMoreListener implements RefreshLayout.OnLoadListener {
    /**
     * The order screen, of either version, that LoadMoreTask asks for the next page.
     */
    public final BaseActivity host;

    public LoadMoreListener(BaseActivity host) {
        this.host = host;
    }
}
