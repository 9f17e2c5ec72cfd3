/*
 * Wires MainActivity's tab icons, tab layouts and divider from an inflated layout, and routes
 * clicks on both tab layouts to onViewClicked. The constructor fills the target's public fields
 * and keeps the two clickable views. unbind reverses this once, nulling the fields and removing
 * the listeners.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View homeView;

  public View settingView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw with the given description when the id is missing or
    // the view has the wrong type. A layout without these views therefore fails here rather than
    // later.
    target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.homeIv, "field 'mHomeTv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.homeLayout, "field 'homeLayout' and method 'onViewClicked'");
    target.homeLayout = Utils.castView(view, R.id.homeLayout, "field 'homeLayout'", FrameLayout.class);
    homeView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a rapid double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSettingTv = Utils.findRequiredViewAsType(source, R.id.settingIv, "field 'mSettingTv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settingLayout, "field 'settingLayout' and method 'onViewClicked'");
    target.settingLayout = Utils.castView(view, R.id.settingLayout, "field 'settingLayout'", FrameLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeTv = null;
    target.homeLayout = null;
    target.mSettingTv = null;
    target.settingLayout = null;
    target.divide = null;

    // homeView and settingView are kept only so their listeners can be removed here. This drops
    // the anonymous listeners that capture the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
