/*
 * Finds the pager and the dot container in the inflated layout by id and assigns them to the
 * AutoBannerView, failing if either view is missing or has the wrong type. unbind sets both fields
 * back to null and can run once only; a second call throws IllegalStateException.
 */
package com.cylalix.masclient.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class AutoBannerView_ViewBinding implements Unbinder {
    public AutoBannerView target;

    public AutoBannerView_ViewBinding(AutoBannerView target, View source) {
        this.target = target;

        target.mAutoVp = Utils.findRequiredViewAsType(source, R.id.auto_vp, "field 'mAutoVp'", ViewPager.class);
        target.mAutoPoint = Utils.findRequiredViewAsType(source, R.id.auto_point, "field 'mAutoPoint'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AutoBannerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAutoVp = null;
        target.mAutoPoint = null;
    }
}
