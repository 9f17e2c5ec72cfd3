/*
 * Binds MonthlyTicketActivity's title bar, step view and discount button, and sends discount
 * clicks to the activity's no-argument onViewClicked. unbind undoes this once, nulling the three
 * fields and removing the click listener.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.StepView;

public class MonthlyTicketActivity_ViewBinding implements Unbinder {
  public MonthlyTicketActivity target;

  public View discountView;

  public MonthlyTicketActivity_ViewBinding(final MonthlyTicketActivity target, View source) {
    this.target = target;

    target.mMonthlyTicketCtv = Utils.findRequiredViewAsType(source, R.id.monthly_ticket_ctv, "field 'mMonthlyTicketCtv'", CommTitleView.class);
    target.mMonthlyTicketSv = Utils.findRequiredViewAsType(source, R.id.monthly_ticket_sv, "field 'mMonthlyTicketSv'", StepView.class);
    View view;
    // The discount view is stored as a plain View with no cast, so any view type under this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.discount_charge_iv, "field 'discountBtn' and method 'onViewClicked'");
    target.discountBtn = view;
    discountView = view;
    // Taps arriving before an earlier one has been handled are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MonthlyTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthlyTicketCtv = null;
    target.mMonthlyTicketSv = null;
    target.discountBtn = null;

    // Removing the listener releases the anonymous class that captures the activity, in addition
    // to the cleared field references.
    discountView.setOnClickListener(null);
    discountView = null;
  }
}
