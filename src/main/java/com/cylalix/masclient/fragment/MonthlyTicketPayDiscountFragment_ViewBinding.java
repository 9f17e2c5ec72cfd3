/*
 * Connects the fragment to its inflated layout. Each required view is looked up by id and stored
 * in a fragment field. The discount button, the charge button and the two pay-type rows get
 * listeners that forward clicks to fragment.onClick. unbind reverses this by clearing the fields
 * and click listeners, and a second call throws because target is already null.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.MyTextView;

public class MonthlyTicketPayDiscountFragment_ViewBinding implements Unbinder {
    /**
     * The constructor sets it and unbind clears it; null means the bindings are already cleared.
     */
    public MonthlyTicketPayDiscountFragment target;

    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    public View discountBtnView;
    public View chargeBtnView;
    public View wxRowView;
    public View zfbRowView;

    public MonthlyTicketPayDiscountFragment_ViewBinding(final MonthlyTicketPayDiscountFragment fragment, View source) {
        target = fragment;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        fragment.mMonthlyCardNameTv = Utils.findRequiredViewAsType(source, R.id.monthly_card_name_tv, "field 'mMonthlyCardNameTv'", TextView.class);
        fragment.mMonthlyDateTv = Utils.findRequiredViewAsType(source, R.id.monthly_date_tv, "field 'mMonthlyDateTv'", TextView.class);
        fragment.mMonthlyBalanceTv = Utils.findRequiredViewAsType(source, R.id.monthly_balance_tv, "field 'mMonthlyBalanceTv'", TextView.class);
        fragment.mWxCheckIconIv = Utils.findRequiredViewAsType(source, R.id.wx_check_icon_iv, "field 'mWxCheckIconIv'", ImageView.class);
        fragment.mZfbCheckIconIv = Utils.findRequiredViewAsType(source, R.id.zfb_check_icon_iv, "field 'mZfbCheckIconIv'", ImageView.class);
        View viewResId;

        // This view is fetched with findRequiredView and then cast, because the same view is both
        // stored in a field and given a click listener.
        viewResId = Utils.findRequiredView(source, R.id.discount_btn, "field 'discountBtn' and method 'onClick'");
        fragment.discountBtn = Utils.castView(viewResId, R.id.discount_btn, "field 'discountBtn'", TextView.class);
        discountBtnView = viewResId;
        // The debouncing listener drops clicks that arrive too close to an earlier one, so a
        // double tap does not run onClick twice.
        viewResId.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });

        viewResId = Utils.findRequiredView(source, R.id.charge_at_once_Bt, "field 'mChargeAtOnceBt' and method 'onClick'");
        fragment.mChargeAtOnceBt = Utils.castView(viewResId, R.id.charge_at_once_Bt, "field 'mChargeAtOnceBt'", TextView.class);
        chargeBtnView = viewResId;
        viewResId.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        fragment.mPayDescribeTv = Utils.findRequiredViewAsType(source, R.id.monthly_ticket_pay_describe_tv, "field 'mPayDescribeTv'", MyTextView.class);
        fragment.cardTypeGv = Utils.findRequiredViewAsType(source, R.id.card_type_gv, "field 'cardTypeGv'", GridView.class);
        // The pay-type rows have no field in the fragment; only their click listener is bound.
        viewResId = Utils.findRequiredView(source, R.id.wx_rl, "method 'onClick'");
        wxRowView = viewResId;
        viewResId.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        viewResId = Utils.findRequiredView(source, R.id.zfb_rl, "method 'onClick'");
        zfbRowView = viewResId;
        viewResId.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        MonthlyTicketPayDiscountFragment fragment = target;
        // A second call to unbind reaches this check and throws.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        fragment.mMonthlyCardNameTv = null;
        fragment.mMonthlyDateTv = null;
        fragment.mMonthlyBalanceTv = null;
        fragment.mWxCheckIconIv = null;
        fragment.mZfbCheckIconIv = null;
        fragment.discountBtn = null;
        fragment.mChargeAtOnceBt = null;
        fragment.mPayDescribeTv = null;
        fragment.cardTypeGv = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // back into the fragment.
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
