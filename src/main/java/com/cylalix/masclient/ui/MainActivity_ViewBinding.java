/*
 * Binds MainActivity's views from a root view and sends clicks on the home and setting containers
 * to onViewClicked. The constructor looks up each required id, casts it to the declared type and
 * stores it on the activity. The two clickable containers are also kept in this object so unbind
 * can detach their listeners after the activity's fields are cleared. unbind works once only: it
 * nulls target, so a second call throws.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View homeLayoutView;

  public View settingLayoutView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.homeIv, "field 'mHomeTv'", ImageView.class);
    // The container is fetched once and then used for both the field cast and the click listener,
    // so one lookup covers both uses.
    view = Utils.findRequiredView(source, R.id.homeLayout, "field 'homeLayout' and method 'onViewClicked'");
    target.homeLayout = Utils.castView(view, R.id.homeLayout, "field 'homeLayout'", FrameLayout.class);
    // Kept here because unbind nulls target.homeLayout before detaching the listener.
    homeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along so onViewClicked can tell the home container from the
        // setting container, since both route to the same method.
        target.onViewClicked(v);
      }
    });
    target.mSettingTv = Utils.findRequiredViewAsType(source, R.id.settingIv, "field 'mSettingTv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settingLayout, "field 'settingLayout' and method 'onViewClicked'");
    target.settingLayout = Utils.castView(view, R.id.settingLayout, "field 'settingLayout'", FrameLayout.class);
    settingLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.mHomeTv = null;
    target.homeLayout = null;
    target.mSettingTv = null;
    target.settingLayout = null;
    target.divide = null;

    // Each listener captures target, so detaching it stops the view from keeping the activity
    // reachable.
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
  }
}
