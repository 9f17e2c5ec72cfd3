/*
 * Looks up MonthlyTicketActivity's title bar, step view and discount button in a root view, stores
 * them in the activity's fields, and sends discount-button clicks to onViewClicked through a
 * debouncing listener. unbind reverses this once: it clears those fields and the click listener.
 */
package com.cylalix.masclient.ui;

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

    View view;
    target.mMonthlyTicketCtv = Utils.findRequiredViewAsType(source, R.id.monthly_ticket_ctv, "field 'mMonthlyTicketCtv'", CommTitleView.class);
    target.mMonthlyTicketSv = Utils.findRequiredViewAsType(source, R.id.monthly_ticket_sv, "field 'mMonthlyTicketSv'", StepView.class);
    view = Utils.findRequiredView(source, R.id.discount_charge_iv, "field 'discountBtn' and method 'onViewClicked'");
    target.discountBtn = view;
    // Kept apart from target.discountBtn so unbind can still remove the click listener after the
    // activity's field is nulled.
    discountView = view;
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
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthlyTicketCtv = null;
    target.mMonthlyTicketSv = null;
    target.discountBtn = null;

    discountView.setOnClickListener(null);
    discountView = null;
  }
}
