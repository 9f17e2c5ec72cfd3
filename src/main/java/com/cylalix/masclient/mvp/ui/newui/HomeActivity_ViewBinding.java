/*
 * Binds HomeActivity's views after its layout is inflated: the settings icon, grid and title back
 * area go into the activity's fields, and the icon and back area get click listeners that forward
 * to onViewClicked. unbind undoes this once.
 */
package com.cylalix.masclient.mvp.ui.newui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses the null value to reject a second call.
     */
    public HomeActivity target;

    /**
     * Kept only so that unbind can remove the listener from the same view.
     */
    public View viewHomeSettingIcon;
    public View viewTitleLeftRl;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.home_setting_icon, "field 'mHomeSettingIcon' and method 'onViewClicked'");
        target.mHomeSettingIcon = Utils.castView(view, R.id.home_setting_icon, "field 'mHomeSettingIcon'", ImageView.class);
        viewHomeSettingIcon = view;
        // Debounced, so a second tap that arrives before the first is processed is ignored before
        // onViewClicked sees it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClickView) {
                target.onViewClicked(onClickView);
            }
        });
        // The grid gets no listener here; HomeActivity sets its item click listener in initView.
        target.mHomeGv = Utils.findRequiredViewAsType(source, R.id.home_gv, "field 'mHomeGv'", GridView.class);
        view = Utils.findRequiredView(source, R.id.title_left_rl, "field 'titleLeftRl' and method 'onViewClicked'");
        target.titleLeftRl = Utils.castView(view, R.id.title_left_rl, "field 'titleLeftRl'", RelativeLayout.class);
        viewTitleLeftRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClickView) {
                target.onViewClicked(onClickView);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws instead of clearing fields twice; target is nulled first so that
        // this check holds next time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeSettingIcon = null;
        target.mHomeGv = null;
        target.titleLeftRl = null;

        // Listeners are removed through the views saved here, since the activity's own fields are
        // already null.
        viewHomeSettingIcon.setOnClickListener(null);
        viewHomeSettingIcon = null;
        viewTitleLeftRl.setOnClickListener(null);
        viewTitleLeftRl = null;
    }
}
