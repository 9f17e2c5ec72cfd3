/*
 * Binds RegistCompleteFragment's two TextView buttons and routes clicks on both to its
 * onViewClicked, which passes the id on to the host. The clicked views are also kept here, so
 * unbind can remove their listeners after nulling the fragment's fields.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class RegistCompleteFragment_ViewBinding implements Unbinder {
    public RegistCompleteFragment target;
    public View binCityCardView;
    public View skipView;

    public RegistCompleteFragment_ViewBinding(RegistCompleteFragment target, View source) {
        this.target = target;

        // The description string names both the field and the method in the error thrown when
        // binCityCardBt is missing.
        View view = Utils.findRequiredView(source, R.id.binCityCardBt, "field 'binCityCardBt' and method 'onViewClicked'");
        target.binCityCardBt = Utils.castView(view, R.id.binCityCardBt, "field 'binCityCardBt'", TextView.class);
        binCityCardView = view;
        // Debounced so rapid repeat taps do not send several onSelect calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onViewClicked'");
        target.skipTv = Utils.castView(view, R.id.skip_tv, "field 'skipTv'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegistCompleteFragment target = this.target;
        // target is read and nulled before anything else, so a repeated unbind throws instead of
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.binCityCardBt = null;
        target.skipTv = null;

        binCityCardView.setOnClickListener(null);
        binCityCardView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
