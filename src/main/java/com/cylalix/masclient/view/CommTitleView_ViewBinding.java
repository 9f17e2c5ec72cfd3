/*
 * Binds CommTitleView's back area, title and right text to their ids in common_head. Taps on the
 * back area and the right text go to target.onClick through debouncing listeners. The two
 * clickable views are kept here so that unbind can remove their listeners after nulling the
 * target's fields. A second unbind throws.
 */
package com.cylalix.masclient.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommTitleView_ViewBinding implements Unbinder {
    public CommTitleView target;
    public View titleLeftRlView;
    public View titleRightTvView;

    public CommTitleView_ViewBinding(final CommTitleView target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.title_left_rl, "field 'backIv' and method 'onClick'");
        // The field backIv holds the RelativeLayout with id title_left_rl, and the cast fails if
        // the layout holds another type there.
        target.backIv = Utils.castView(view, R.id.title_left_rl, "field 'backIv'", RelativeLayout.class);
        this.titleLeftRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv' and method 'onClick'");
        target.title_right_tv = Utils.castView(view, R.id.title_right_tv, "field 'title_right_tv'", TextView.class);
        this.titleRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommTitleView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.title_right_tv = null;

        // Detaching the listeners keeps later taps from reaching a target whose fields are now
        // null.
        this.titleLeftRlView.setOnClickListener(null);
        this.titleLeftRlView = null;
        this.titleRightTvView.setOnClickListener(null);
        this.titleRightTvView = null;
    }
}
