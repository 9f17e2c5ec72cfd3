/*
 * The header and footer here are plain text views whose height follows half the pull distance,
 * unlike the library's loading layouts, which also show an image and a progress indicator.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves as a jar or aar: a header above and a footer below the refreshable view. A pull down at the
 * view's top opens the header, and in Mode.BOTH a pull up at its end opens the footer, with the pull
 * label; past
 * its full height it shows the release label, and letting go there shows the refreshing label and
 * calls the listener, until onRefreshComplete() closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only BOTH is declared, while the library's Mode also has DISABLED, PULL_FROM_START,
     * PULL_FROM_END and MANUAL_REFRESH_ONLY; a mode left unset here allows only the pull from the
     * start.
     */
    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode;
    private OnRefreshListener2<T> refreshListener;
    private OnRefreshListener<T> onRefreshListener;
    private float downY;
    private LoadingLayout pulled;
    private boolean refreshing;

    /**
     * The subclass passes the refreshable view in, whereas the library builds it through an
     * abstract createRefreshableView(Context, AttributeSet).
     */
    PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.refreshableView = refreshableView;
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    abstract boolean isReadyForPullStart();

    abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? headerLayout : null;
        final LoadingLayout end = includeEnd ? footerLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.pullLabel = label;
                if (end != null) end.pullLabel = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.refreshingLabel = label;
                if (end != null) end.refreshingLabel = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.releaseLabel = label;
                if (end != null) end.releaseLabel = label;
            }
        };
    }

    public final void onRefreshComplete() {
        refreshing = false;
        if (pulled != null) {
            pulled.setPull(0);
            pulled = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) && pulled != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!track(event)) {
            return false;
        }
        int action = event.getActionMasked();
        if (pulled != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            if (pulled.isReleaseReady()) {
                refreshing = true;
                pulled.showRefreshing();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                } else if (refreshListener != null) {
                    if (pulled == headerLayout) {
                        refreshListener.onPullDownToRefresh(this);
                    } else {
                        refreshListener.onPullUpToRefresh(this);
                    }
                }
            } else {
                onRefreshComplete();
            }
        }
        return true;
    }

    /**
     * Follows the finger while pulls are allowed; returns false when they are not.
     */
    private boolean track(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulled == null && dy > touchSlop && isReadyForPullStart()) {
                    pulled = headerLayout;
                } else if (pulled == null && mode == Mode.BOTH && -dy > touchSlop && isReadyForPullEnd()) {
                    pulled = footerLayout;
                }
                if (pulled != null) {
                    pulled.setPull((int) Math.max(0, (pulled == headerLayout ? dy : -dy) / 2));
                }
                break;
        }
        return true;
    }

    /**
     * A header or footer: its height follows the pull, its text the state.
     */
    private static class LoadingLayout extends TextView {
        CharSequence pullLabel = "";
        CharSequence refreshingLabel = "";
        CharSequence releaseLabel = "";
        final int fullHeight;

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            fullHeight = (int) (56 * getResources().getDisplayMetrics().density);
        }

        void setPull(int height) {
            setText(height >= fullHeight ? releaseLabel : pullLabel);
            resize(height);
        }

        boolean isReleaseReady() {
            return getLayoutParams().height >= fullHeight;
        }

        void showRefreshing() {
            setText(refreshingLabel);
            resize(fullHeight);
        }

        private void resize(int height) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
