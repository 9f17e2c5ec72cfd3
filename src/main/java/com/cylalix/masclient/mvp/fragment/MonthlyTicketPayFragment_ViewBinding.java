/*
 * Connects the monthly ticket fragment to its inflated layout. The constructor finds each required
 * view by id in the source view and casts it into the matching public field of the fragment. For
 * the eight clickable controls it installs a debouncing listener that forwards to the fragment's
 * onClick. It keeps references to those clicked views so unbind can detach the listeners later.
 * unbind clears the fragment's fields and these references, and it may run only once.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.MyTextView;

public class MonthlyTicketPayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a repeated unbind detects the null and throws.
   */
  public MonthlyTicketPayFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other View
   * fields below.
   */
  public View chargeDateNowView;

  public View chargeDateNextView;

  public View chargeMoney1View;

  public View chargeMoney2View;

  public View chargeMoney3View;

  public View chargeAtOnceView;

  public View wxView;

  public View zfbView;

  public MonthlyTicketPayFragment_ViewBinding(final MonthlyTicketPayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field from the description string.
    target.mMonthlyCardNameTv = Utils.findRequiredViewAsType(source, R.id.monthly_card_name_tv, "field 'mMonthlyCardNameTv'", TextView.class);
    target.mMonthlyDateTv = Utils.findRequiredViewAsType(source, R.id.monthly_date_tv, "field 'mMonthlyDateTv'", TextView.class);
    target.mMonthlyBalanceTv = Utils.findRequiredViewAsType(source, R.id.monthly_balance_tv, "field 'mMonthlyBalanceTv'", TextView.class);
    // Views that are both stored and clickable are looked up once, cast into the field, and then
    // given the listener, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.monthly_charge_date_now_tv, "field 'mMonthlyChargeDateNowTv' and method 'onClick'");
    target.mMonthlyChargeDateNowTv = Utils.castView(view, R.id.monthly_charge_date_now_tv, "field 'mMonthlyChargeDateNowTv'", TextView.class);
    chargeDateNowView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_charge_date_next_tv, "field 'mMonthlyChargeDateNextTv' and method 'onClick'");
    target.mMonthlyChargeDateNextTv = Utils.castView(view, R.id.monthly_charge_date_next_tv, "field 'mMonthlyChargeDateNextTv'", TextView.class);
    chargeDateNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_charge_money1_tv, "field 'mMonthlyChargeMoney1Tv' and method 'onClick'");
    target.mMonthlyChargeMoney1Tv = Utils.castView(view, R.id.monthly_charge_money1_tv, "field 'mMonthlyChargeMoney1Tv'", TextView.class);
    chargeMoney1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_charge_money2_tv, "field 'mMonthlyChargeMoney2Tv' and method 'onClick'");
    target.mMonthlyChargeMoney2Tv = Utils.castView(view, R.id.monthly_charge_money2_tv, "field 'mMonthlyChargeMoney2Tv'", TextView.class);
    chargeMoney2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_charge_money3_tv, "field 'mMonthlyChargeMoney3Tv' and method 'onClick'");
    target.mMonthlyChargeMoney3Tv = Utils.castView(view, R.id.monthly_charge_money3_tv, "field 'mMonthlyChargeMoney3Tv'", TextView.class);
    chargeMoney3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWxCheckIconIv = Utils.findRequiredViewAsType(source, R.id.wx_check_icon_iv, "field 'mWxCheckIconIv'", ImageView.class);
    target.mZfbCheckIconIv = Utils.findRequiredViewAsType(source, R.id.zfb_check_icon_iv, "field 'mZfbCheckIconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.charge_at_once_Bt, "field 'mChargeAtOnceBt' and method 'onClick'");
    target.mChargeAtOnceBt = Utils.castView(view, R.id.charge_at_once_Bt, "field 'mChargeAtOnceBt'", TextView.class);
    chargeAtOnceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPayDescribeTv = Utils.findRequiredViewAsType(source, R.id.monthly_ticket_pay_describe_tv, "field 'mPayDescribeTv'", MyTextView.class);
    target.cardTypeGv = Utils.findRequiredViewAsType(source, R.id.card_type_gv, "field 'cardTypeGv'", GridView.class);
    // The two payment rows have no field in the fragment; they are bound only for clicks, which
    // onClick tells apart by view id.
    view = Utils.findRequiredView(source, R.id.wx_rl, "method 'onClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_rl, "method 'onClick'");
    zfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonthlyTicketPayFragment target = this.target;
    // Guards against a second unbind, which would otherwise work on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment no longer holds references to the views of this
    // layout.
    target.mMonthlyCardNameTv = null;
    target.mMonthlyDateTv = null;
    target.mMonthlyBalanceTv = null;
    target.mMonthlyChargeDateNowTv = null;
    target.mMonthlyChargeDateNextTv = null;
    target.mMonthlyChargeMoney1Tv = null;
    target.mMonthlyChargeMoney2Tv = null;
    target.mMonthlyChargeMoney3Tv = null;
    target.mWxCheckIconIv = null;
    target.mZfbCheckIconIv = null;
    target.mChargeAtOnceBt = null;
    target.mPayDescribeTv = null;
    target.cardTypeGv = null;

    // Each listener is removed before its reference is dropped, so a later click on a view still
    // on screen no longer reaches the fragment.
    chargeDateNowView.setOnClickListener(null);
    chargeDateNowView = null;
    chargeDateNextView.setOnClickListener(null);
    chargeDateNextView = null;
    chargeMoney1View.setOnClickListener(null);
    chargeMoney1View = null;
    chargeMoney2View.setOnClickListener(null);
    chargeMoney2View = null;
    chargeMoney3View.setOnClickListener(null);
    chargeMoney3View = null;
    chargeAtOnceView.setOnClickListener(null);
    chargeAtOnceView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    zfbView.setOnClickListener(null);
    zfbView = null;
  }
}
