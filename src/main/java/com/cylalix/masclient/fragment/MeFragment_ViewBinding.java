/*
 * Connects MeFragment's two labels and five clickable rows to views in the inflated layout, and
 * sends each row's taps to onViewClicked. Each row view is also kept in a field of this class so
 * that unbind can remove its listener. unbind clears the fragment's fields and these listeners,
 * and it can run only once.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what marks an earlier unbind.
   */
  public MeFragment target;

  /**
   * Row views are stored only for unbind, which detaches their listeners and then drops them.
   */
  public View qbChargeOrdersView;

  public View monthTicketOrdersView;

  public View citizenCardManageView;

  public View bankCardManageView;

  public View settingView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The two TextViews are bound as fields only and get no click listener. findRequiredViewAsType
    // throws IllegalStateException if either id is missing from the layout.
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.me_auth_tv = Utils.findRequiredViewAsType(source, R.id.me_auth_tv, "field 'me_auth_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qb_charge_orders_rl, "field 'qbChargeOrdersRl' and method 'onViewClicked'");
    target.qbChargeOrdersRl = Utils.castView(view, R.id.qb_charge_orders_rl, "field 'qbChargeOrdersRl'", RelativeLayout.class);
    qbChargeOrdersView = view;
    // The debouncing listener drops a repeat tap that arrives before the earlier one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // month_ticket_orders_rl is wired to onViewClicked in the same way as the other rows.
    view = Utils.findRequiredView(source, R.id.month_ticket_orders_rl, "field 'monthTicketOrdersRl' and method 'onViewClicked'");
    target.monthTicketOrdersRl = Utils.castView(view, R.id.month_ticket_orders_rl, "field 'monthTicketOrdersRl'", RelativeLayout.class);
    monthTicketOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.citizen_card_manage_rl, "field 'citizenCardManageRl' and method 'onViewClicked'");
    target.citizenCardManageRl = Utils.castView(view, R.id.citizen_card_manage_rl, "field 'citizenCardManageRl'", RelativeLayout.class);
    citizenCardManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_manage_rl, "field 'bankCardManageRl' and method 'onViewClicked'");
    target.bankCardManageRl = Utils.castView(view, R.id.bank_card_manage_rl, "field 'bankCardManageRl'", RelativeLayout.class);
    bankCardManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl, "field 'settingRl' and method 'onViewClicked'");
    target.settingRl = Utils.castView(view, R.id.setting_rl, "field 'settingRl'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A cleared target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the views be collected while the fragment itself is
    // still held.
    target.user_name_tv = null;
    target.me_auth_tv = null;
    target.qbChargeOrdersRl = null;
    target.monthTicketOrdersRl = null;
    target.citizenCardManageRl = null;
    target.bankCardManageRl = null;
    target.settingRl = null;

    // Each stored view loses its listener, which captured the fragment, before its reference is
    // dropped.
    qbChargeOrdersView.setOnClickListener(null);
    qbChargeOrdersView = null;
    monthTicketOrdersView.setOnClickListener(null);
    monthTicketOrdersView = null;
    citizenCardManageView.setOnClickListener(null);
    citizenCardManageView = null;
    bankCardManageView.setOnClickListener(null);
    bankCardManageView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
