/*
 * Connects a TypeSelector to its layout. Each option view is looked up by id, cast into the
 * selector's field, kept here and given a debouncing click listener that forwards to onClick.
 * unbind clears the fields and removes both listeners, and throws IllegalStateException if called
 * again.
 */
package com.cylalix.masclient.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TypeSelector_ViewBinding implements Unbinder {
    public TypeSelector target;

    public View leftView;
    public View rightView;

    public TypeSelector_ViewBinding(TypeSelector target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.leftTv, "field 'leftTv' and method 'onClick'");
        target.leftTv = Utils.castView(view, R.id.leftTv, "field 'leftTv'", TextView.class);
        // The raw view is kept so unbind can detach its click listener after the selector's fields
        // are cleared.
        this.leftView = view;
        // ButterKnife's debouncing listener drops further clicks on bound views until the main
        // thread runs the re-enable it posts after a click, so a fast double tap usually reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
        this.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TypeSelector target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftTv = null;
        target.rightTv = null;

        this.leftView.setOnClickListener(null);
        this.leftView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
    }
}
