/*
 * Wires the pull-to-refresh web view, back control and network-error layout of H5LinkActivity to
 * views in the given source tree. Debounced clicks on the back control and the retry button go to
 * the activity's onClick, which tells them apart by view id. The retry button gets a listener but
 * no target field, so retryView is the only reference unbind can use to detach it. A second unbind
 * throws.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.cylalix.masclient.R;

public class H5LinkActivity_ViewBinding implements Unbinder {
    public H5LinkActivity target;

    public View backView;

    public View retryView;

    public H5LinkActivity_ViewBinding(final H5LinkActivity target, View source) {
        this.target = target;

        View view;
        target.mH5LinkWv = Utils.findRequiredViewAsType(source, R.id.h5_link_wv, "field 'mH5LinkWv'", PullToRefreshWebView.class);
        view = Utils.findRequiredView(source, R.id.h5_link_back_ll, "field 'mH5LinkBack' and method 'onClick'");
        target.mH5LinkBack = Utils.castView(view, R.id.h5_link_back_ll, "field 'mH5LinkBack'", LinearLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mH5LinkNetError = Utils.findRequiredViewAsType(source, R.id.h5_link_net_error_ll, "field 'mH5LinkNetError'", LinearLayout.class);
        // No cast and no field here, because the description names only the method; the click
        // reaches the R.id.h5_link_btn_tv branch of onClick.
        view = Utils.findRequiredView(source, R.id.h5_link_btn_tv, "method 'onClick'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        H5LinkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's webView field is not touched here, because it is the inner view that
        // initView takes from mH5LinkWv and this binding does not manage it.
        target.mH5LinkWv = null;
        target.mH5LinkBack = null;
        target.mH5LinkNetError = null;

        backView.setOnClickListener(null);
        backView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
