/*
 * Binds the fragment's views from a root view and routes clicks on the discount button, charge
 * button and both pay-type rows to the fragment's onClick. The constructor fills the fragment's
 * view fields, and unbind nulls them and detaches the listeners. Unbinding is allowed only once.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.MyTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MonthlyTicketPayDiscountFragment_ViewBinding implements Unbinder {
  public MonthlyTicketPayDiscountFragment target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  public View discountBtnView;
  public View chargeBtnView;
  public View wxRowView;
  public View zfbRowView;

  public MonthlyTicketPayDiscountFragment_ViewBinding(MonthlyTicketPayDiscountFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the view is absent or of another
    // type.
    target.mMonthlyCardNameTv = Utils
        .findRequiredViewAsType(source, R.id.monthly_card_name_tv, "field 'mMonthlyCardNameTv'", TextView.class);
    target.mMonthlyDateTv = Utils
        .findRequiredViewAsType(source, R.id.monthly_date_tv, "field 'mMonthlyDateTv'", TextView.class);
    target.mMonthlyBalanceTv = Utils
        .findRequiredViewAsType(source, R.id.monthly_balance_tv, "field 'mMonthlyBalanceTv'", TextView.class);
    target.mWxCheckIconIv = Utils
        .findRequiredViewAsType(source, R.id.wx_check_icon_iv, "field 'mWxCheckIconIv'", ImageView.class);
    target.mZfbCheckIconIv = Utils.findRequiredViewAsType(source, R.id.zfb_check_icon_iv, "field 'mZfbCheckIconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.discount_btn, "field 'discountBtn' and method 'onClick'");
    target.discountBtn = Utils.castView(view, R.id.discount_btn, "field 'discountBtn'", TextView.class);
    discountBtnView = view;
    // The debouncing listener drops repeat clicks that arrive while one is still pending, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_at_once_Bt, "field 'mChargeAtOnceBt' and method 'onClick'");
    target.mChargeAtOnceBt = Utils.castView(view, R.id.charge_at_once_Bt, "field 'mChargeAtOnceBt'", TextView.class);
    chargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPayDescribeTv = Utils
        .findRequiredViewAsType(source, R.id.monthly_ticket_pay_describe_tv, "field 'mPayDescribeTv'", MyTextView.class);
    target.cardTypeGv = Utils.findRequiredViewAsType(source, R.id.card_type_gv, "field 'cardTypeGv'", GridView.class);
    // The pay-type rows are bound only for clicks; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.wx_rl, "method 'onClick'");
    wxRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_rl, "method 'onClick'");
    zfbRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MonthlyTicketPayDiscountFragment target = this.target;
    // A second unbind throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthlyCardNameTv = null;
    target.mMonthlyDateTv = null;
    target.mMonthlyBalanceTv = null;
    target.mWxCheckIconIv = null;
    target.mZfbCheckIconIv = null;
    target.discountBtn = null;
    target.mChargeAtOnceBt = null;
    target.mPayDescribeTv = null;
    target.cardTypeGv = null;

    // Clearing the listeners stops the views from holding the fragment through their click
    // handlers.
    discountBtnView.setOnClickListener(null);
    discountBtnView = null;
    chargeBtnView.setOnClickListener(null);
    chargeBtnView = null;
    wxRowView.setOnClickListener(null);
    wxRowView = null;
    zfbRowView.setOnClickListener(null);
    zfbRowView = null;
  }
}
