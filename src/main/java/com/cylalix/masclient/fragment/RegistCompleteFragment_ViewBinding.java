/*
 * Binds RegistCompleteFragment's two buttons, binCityCardBt and skip_tv. Each is stored as a
 * TextView field and given a debouncing listener that calls onViewClicked, which reports the view
 * id to the host. unbind runs once; it nulls the fields and detaches both listeners.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistCompleteFragment_ViewBinding implements Unbinder {
    public RegistCompleteFragment target;

    public View binCityCardView;
    public View skipView;

    public RegistCompleteFragment_ViewBinding(final RegistCompleteFragment target, View source) {
        this.target = target;

        View viewSource = Utils.findRequiredView(source, R.id.binCityCardBt, "field 'binCityCardBt' and method 'onViewClicked'");
        target.binCityCardBt = Utils.castView(viewSource, R.id.binCityCardBt, "field 'binCityCardBt'", TextView.class);
        this.binCityCardView = viewSource;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
        // has been posted back to the main thread. A quick double tap on either button therefore
        // triggers onViewClicked once.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewSource = Utils.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onViewClicked'");
        target.skipTv = Utils.castView(viewSource, R.id.skip_tv, "field 'skipTv'", TextView.class);
        this.skipView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RegistCompleteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.binCityCardBt = null;
        target.skipTv = null;

        // Detaching the listeners drops the anonymous classes that capture the fragment, so the
        // views no longer reach it after unbind.
        this.binCityCardView.setOnClickListener(null);
        this.binCityCardView = null;
        this.skipView.setOnClickListener(null);
        this.skipView = null;
    }
}
