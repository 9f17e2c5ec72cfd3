/*
 * Binds HomeActivity's settings icon and menu grid, and sends debounced clicks on the icon to
 * onViewClicked. unbind undoes this. The icon view is kept in viewHomeSettingIcon so unbind can
 * remove its listener. Calling unbind twice throws, because target has already been cleared.
 */
package com.cylalix.masclient.ui.newui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  public View viewHomeSettingIcon;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // The settings icon and the grid must both exist in the layout, or construction fails at the
    // lookup.
    View view = Utils.findRequiredView(source, R.id.home_setting_icon, "field 'mHomeSettingIcon' and method 'onViewClicked'");
    target.mHomeSettingIcon = Utils.castView(view, R.id.home_setting_icon, "field 'mHomeSettingIcon'", ImageView.class);
    viewHomeSettingIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mHomeGv = Utils.findRequiredViewAsType(source, R.id.home_gv, "field 'mHomeGv'", GridView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeSettingIcon = null;
    target.mHomeGv = null;

    // Removing the listener releases the anonymous class, which holds the captured activity, so
    // the view no longer reaches it.
    viewHomeSettingIcon.setOnClickListener(null);
    viewHomeSettingIcon = null;
  }
}
