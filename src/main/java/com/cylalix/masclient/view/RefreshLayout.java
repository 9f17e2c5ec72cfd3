/*
 * Extends the swipe-to-refresh container with pull-up loading for a ListView child. Touch dispatch
 * records where a gesture starts and where it last moved. On release, and on every scroll
 * callback, canLoadMore checks three things: the list shows its last item, no load is running, and
 * the finger rose by at least the touch slop. loadMore then sets the loading flag, shows the
 * footer and posts a LoadMoreTask. The flag stays set until a caller calls setLoading(false),
 * which also hides the footer and clears the gesture positions.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.masclient.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.card.client.mvp.listener.LoadMoreListener;
import app.core.common.ui.list.LoadMoreTask;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public ListView listView;

    public boolean loading = false;
    public int touchSlop;
    public int startY;
    public int lastY;

    public TextView footerText;
    public View footerView;

    public OnLoadListener loadListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated with no parent, the footer is not in the list until setListView adds it. Its
        // text view is looked up once here.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_listview_footer, null);
        footerText = footerView.findViewById(R.id.pull_to_refresh_loadmore_text);
    }

    private void getListView() {
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = (ListView) childView;
                // Only this path registers the scroll listener, so onScroll checks run only for a
                // list found as the first child during layout.
                listView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Positions are recorded before the event is passed on, so they are kept even when a child
        // consumes the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getRawY();
                lastY = startY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoadMore()) {
                    loadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Loads more only at the bottom of the list, when not already loading,
     * after an upward pull of at least the touch slop.
     */
    public final boolean canLoadMore() {
        return isBottom() && !loading && isPullUp();
    }

    private boolean isBottom() {
        // Bottom means the last visible position equals the adapter's final index, for example
        // position 19 with 20 items. With no list or no adapter it is false.
        return listView != null && listView.getAdapter() != null
                && listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1);
    }

    private boolean isPullUp() {
        // Raw Y shrinks as the finger moves up. A start of 800 and a last value of 760 give 40,
        // which passes with a touch slop of 24.
        return (startY - lastY) >= touchSlop;
    }

    public final void loadMore() {
        if (loadListener != null) {
            // Setting loading first blocks a second trigger from onScroll before the posted task
            // runs.
            setLoading(true);
            // The listener set through setOnLoadListener must also be a LoadMoreListener, or this
            // cast throws ClassCastException.
            LoadMoreListener listener = (LoadMoreListener) loadListener;
            postDelayed(new LoadMoreTask(listener), 10L);
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setLoading(boolean loading) {
        this.loading=loading;
        if (this.loading) {
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
            // Zeroing both makes the pull check 0 >= touchSlop, which fails for a positive slop
            // until the next touch-down records fresh values.
            lastY = 0;
            startY = 0;
        }
    }

    public void showLoadingText(){
        footerText.setText("\u6b63\u5728\u52aa\u529b\u52a0\u8f7d\u4e2d...");
    }

    public void showNoMore(){
        footerView.setVisibility(VISIBLE);
        footerText.setText("\u5230\u5e95\u4e86\uff01");
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listView == null) {
            getListView();
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        // The footer is added as non-selectable and hidden at once. It becomes visible only
        // through setLoading(true) or showNoMore.
        this.listView.addFooterView(footerView,null,false);
        footerView.setVisibility(GONE);
        this.listView.setFooterDividersEnabled(false);
    }

    public interface OnLoadListener {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoadMore()) {
            loadMore();
        }
    }

    public void setFootView(View view){
        listView.removeFooterView(footerView);
        listView.addFooterView(view);
    }
}
