/*
 * Attaches the pager and guide-button fields of GuideActivity to views in the given source tree
 * and forwards debounced button clicks to onViewClicked. unbind clears the fields and the
 * listener, and throws if the bindings were already cleared.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class GuideActivity_ViewBinding implements Unbinder {
    public GuideActivity target;

    public View guideTvView;

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        target.mGuideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mGuideVp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.guide_tv, "field 'mGuideTv' and method 'onViewClicked'");
        target.mGuideTv = Utils.castView(view, R.id.guide_tv, "field 'mGuideTv'", TextView.class);
        guideTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The click is forwarded without the view argument because
                // GuideActivity.onViewClicked takes no parameters.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGuideVp = null;
        target.mGuideTv = null;

        // guideTvView is kept apart from target.mGuideTv so that the listener can still be removed
        // after the target field has been nulled above.
        guideTvView.setOnClickListener(null);
        guideTvView = null;
    }
}
