/*
 * Binds HomeFragment's view fields to views found in the inflated layout and forwards taps on five
 * views to onViewClicked. The constructor fills the fragment's fields and keeps each clickable
 * view in a field of its own. unbind later uses those fields to remove the listeners and clear
 * every reference. ButterKnife's findRequiredView and castView throw IllegalStateException when an
 * id is absent or of the wrong type, and the message names the field or method given in the
 * description string.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.AutoBannerView;
import com.cylalix.masclient.view.MyListView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which clears it so that a second unbind can be
   * detected.
   */
  public HomeFragment target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  public View ewalletRechargeView;

  public View monthTicketRechargeView;

  public View registView;

  public View loginView;

  public View aboutView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", AutoBannerView.class);
    view = Utils.findRequiredView(source, R.id.home_ewallet_recharge_payRl, "field 'homeEwalletRechargePayRl' and method 'onViewClicked'");
    target.homeEwalletRechargePayRl = Utils.castView(view, R.id.home_ewallet_recharge_payRl, "field 'homeEwalletRechargePayRl'", RelativeLayout.class);
    ewalletRechargeView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a fast double tap opens one screen and not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_month_ticket_recharge_payRl, "field 'homeMonthTicketRechargePayRl' and method 'onViewClicked'");
    target.homeMonthTicketRechargePayRl = Utils.castView(view, R.id.home_month_ticket_recharge_payRl, "field 'homeMonthTicketRechargePayRl'", RelativeLayout.class);
    monthTicketRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.registTv, "field 'mRegistTv' and method 'onViewClicked'");
    target.mRegistTv = Utils.castView(view, R.id.registTv, "field 'mRegistTv'", TextView.class);
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = Utils.castView(view, R.id.loginTv, "field 'mLoginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHomeCardLL = Utils.findRequiredViewAsType(source, R.id.home_cardLL, "field 'mHomeCardLL'", LinearLayout.class);
    // about_iv has no field in HomeFragment; it is bound only for its click, as its description
    // string shows.
    view = Utils.findRequiredView(source, R.id.about_iv, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared right after this check, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // object lives on.
    target.mHomeBanner = null;
    target.homeEwalletRechargePayRl = null;
    target.homeMonthTicketRechargePayRl = null;
    target.newsListView = null;
    target.mRegistTv = null;
    target.mLoginTv = null;
    target.mHomeCardLL = null;

    // Each listener captured the fragment, so it is detached before the reference is dropped, and
    // a late tap cannot reach the unbound fragment.
    ewalletRechargeView.setOnClickListener(null);
    ewalletRechargeView = null;
    monthTicketRechargeView.setOnClickListener(null);
    monthTicketRechargeView = null;
    registView.setOnClickListener(null);
    registView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
