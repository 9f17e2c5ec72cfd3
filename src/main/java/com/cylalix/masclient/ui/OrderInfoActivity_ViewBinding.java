/*
 * Connects OrderInfoActivity's public view fields to the views of an inflated layout and routes
 * both action buttons to the activity's onClick. The constructor looks up each view by id and
 * writes it into the target; the two buttons are also kept here and given click listeners. unbind
 * then clears every field it set, removes both listeners, and refuses a second call by checking
 * whether target is already null.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses the null as its marker that bindings are already gone.
     */
    public OrderInfoActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    public View itemOrderTv1View;
    public View itemOrderTv2View;

    public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is not of the given type; the
        // quoted text names the field in that error.
        target.mOrderInfoCtv = Utils.findRequiredViewAsType(source, R.id.order_info_ctv, "field 'mOrderInfoCtv'", CommTitleView.class);
        target.mItemOrderCardNoTv = Utils.findRequiredViewAsType(source, R.id.item_order_card_no_tv, "field 'mItemOrderCardNoTv'", TextView.class);
        target.orderAmtTv = Utils.findRequiredViewAsType(source, R.id.item_order_amt_tv, "field 'orderAmtTv'", TextView.class);
        target.mItemOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.item_order_status_tv, "field 'mItemOrderStatusTv'", TextView.class);
        target.mItemOrderMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_order_money_tv, "field 'mItemOrderMoneyTv'", TextView.class);
        target.mItemOrderDateTv = Utils.findRequiredViewAsType(source, R.id.item_order_date_tv, "field 'mItemOrderDateTv'", TextView.class);
        target.mItemOrderNoTv = Utils.findRequiredViewAsType(source, R.id.item_order_no_tv, "field 'mItemOrderNoTv'", TextView.class);
        target.mItemCardNoTv = Utils.findRequiredViewAsType(source, R.id.item_card_no_tv, "field 'mItemCardNoTv'", TextView.class);
        target.mItemOrderPayTypeTv = Utils.findRequiredViewAsType(source, R.id.item_order_pay_type_tv, "field 'mItemOrderPayTypeTv'", TextView.class);
        View view;
        // The button is looked up as a plain View and cast separately, because the same view also
        // gets a listener; the message names both uses.
        view = Utils.findRequiredView(source, R.id.item_order_tv1, "field 'mItemOrderTv1' and method 'onClick'");
        target.mItemOrderTv1 = Utils.castView(view, R.id.item_order_tv1, "field 'mItemOrderTv1'", TextView.class);
        itemOrderTv1View = view;
        // ButterKnife's debouncing listener swallows rapid repeat clicks, so one tap does not
        // start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same onClick, which branches on the clicked view's id.
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_order_tv2, "field 'mItemOrderTv2' and method 'onClick'");
        target.mItemOrderTv2 = Utils.castView(view, R.id.item_order_tv2, "field 'mItemOrderTv2'", TextView.class);
        itemOrderTv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Views kept as plain View need no cast, so the untyped lookup is used.
        target.mTopOval = Utils.findRequiredView(source, R.id.top_oval, "field 'mTopOval'");
        target.mTopLine = Utils.findRequiredView(source, R.id.top_line, "field 'mTopLine'");
        target.middleRl = Utils.findRequiredViewAsType(source, R.id.middle_rl, "field 'middleRl'", RelativeLayout.class);
        target.mMiddleLine1 = Utils.findRequiredView(source, R.id.middle_line1, "field 'mMiddleLine1'");
        target.mMiddleOval = Utils.findRequiredView(source, R.id.middle_oval, "field 'mMiddleOval'");
        target.mMiddleLine2 = Utils.findRequiredView(source, R.id.middle_line2, "field 'mMiddleLine2'");
        target.middleRl2 = Utils.findRequiredViewAsType(source, R.id.middle_rl_2, "field 'middleRl2'", RelativeLayout.class);
        target.mMiddleLine12 = Utils.findRequiredView(source, R.id.middle_line1_2, "field 'mMiddleLine12'");
        target.mMiddleOval2 = Utils.findRequiredView(source, R.id.middle_oval_2, "field 'mMiddleOval2'");
        target.mMiddleLine2_2 = Utils.findRequiredView(source, R.id.middle_line2_2, "field 'mMiddleLine2_2'");
        target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
        target.mBottomOval = Utils.findRequiredView(source, R.id.bottom_oval, "field 'mBottomOval'");
        target.mTopTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopTv'", TextView.class);
        target.mMiddleTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'mMiddleTv'", TextView.class);
        target.mMiddleTv2 = Utils.findRequiredViewAsType(source, R.id.middle_tv2, "field 'mMiddleTv2'", TextView.class);
        target.mBottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'mBottomTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable for clearing after this.target is set to null.
        OrderInfoActivity target = this.target;
        if (target == null) {
            // A second unbind fails fast rather than touching fields that were already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mOrderInfoCtv = null;
        target.mItemOrderCardNoTv = null;
        target.orderAmtTv = null;
        target.mItemOrderStatusTv = null;
        target.mItemOrderMoneyTv = null;
        target.mItemOrderDateTv = null;
        target.mItemOrderNoTv = null;
        target.mItemCardNoTv = null;
        target.mItemOrderPayTypeTv = null;
        target.mItemOrderTv1 = null;
        target.mItemOrderTv2 = null;
        target.mTopOval = null;
        target.mTopLine = null;
        target.middleRl = null;
        target.mMiddleLine1 = null;
        target.mMiddleOval = null;
        target.mMiddleLine2 = null;
        target.middleRl2 = null;
        target.mMiddleLine12 = null;
        target.mMiddleOval2 = null;
        target.mMiddleLine2_2 = null;
        target.mBottomLine = null;
        target.mBottomOval = null;
        target.mTopTv = null;
        target.mMiddleTv = null;
        target.mMiddleTv2 = null;
        target.mBottomTv = null;

        // Removing the listeners drops the anonymous classes that still point at the activity
        // through the captured target.
        itemOrderTv1View.setOnClickListener(null);
        itemOrderTv1View = null;
        itemOrderTv2View.setOnClickListener(null);
        itemOrderTv2View = null;
    }
}
