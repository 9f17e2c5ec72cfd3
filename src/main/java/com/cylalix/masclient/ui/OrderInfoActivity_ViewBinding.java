package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import e.c.b;
import e.c.c_2;

public class OrderInfoActivity_ViewBinding implements Unbinder {
    public OrderInfoActivity target;

    public View itemOrderTv1View;
    public View itemOrderTv2View;

    public OrderInfoActivity_ViewBinding(OrderInfoActivity target, View source) {
        this.target = target;

        target.mOrderInfoCtv = c_2.b(source, R.id.order_info_ctv, "field 'mOrderInfoCtv'", CommTitleView.class);
        target.mItemOrderCardNoTv = c_2.b(source, R.id.item_order_card_no_tv, "field 'mItemOrderCardNoTv'", TextView.class);
        target.orderAmtTv = c_2.b(source, R.id.item_order_amt_tv, "field 'orderAmtTv'", TextView.class);
        target.mItemOrderStatusTv = c_2.b(source, R.id.item_order_status_tv, "field 'mItemOrderStatusTv'", TextView.class);
        target.mItemOrderMoneyTv = c_2.b(source, R.id.item_order_money_tv, "field 'mItemOrderMoneyTv'", TextView.class);
        target.mItemOrderDateTv = c_2.b(source, R.id.item_order_date_tv, "field 'mItemOrderDateTv'", TextView.class);
        target.mItemOrderNoTv = c_2.b(source, R.id.item_order_no_tv, "field 'mItemOrderNoTv'", TextView.class);
        target.mItemCardNoTv = c_2.b(source, R.id.item_card_no_tv, "field 'mItemCardNoTv'", TextView.class);
        target.mItemOrderPayTypeTv = c_2.b(source, R.id.item_order_pay_type_tv, "field 'mItemOrderPayTypeTv'", TextView.class);
        View view;
        view = c_2.a(source, R.id.item_order_tv1, "field 'mItemOrderTv1' and method 'onClick'");
        target.mItemOrderTv1 = c_2.a(view, R.id.item_order_tv1, "field 'mItemOrderTv1'", TextView.class);
        itemOrderTv1View = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });

        view = c_2.a(source, R.id.item_order_tv2, "field 'mItemOrderTv2' and method 'onClick'");
        target.mItemOrderTv2 = c_2.a(view, R.id.item_order_tv2, "field 'mItemOrderTv2'", TextView.class);
        itemOrderTv2View = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });

        target.mTopOval = c_2.a(source, R.id.top_oval, "field 'mTopOval'");
        target.mTopLine = c_2.a(source, R.id.top_line, "field 'mTopLine'");
        target.middleRl = c_2.b(source, R.id.middle_rl, "field 'middleRl'", RelativeLayout.class);
        target.mMiddleLine1 = c_2.a(source, R.id.middle_line1, "field 'mMiddleLine1'");
        target.mMiddleOval = c_2.a(source, R.id.middle_oval, "field 'mMiddleOval'");
        target.mMiddleLine2 = c_2.a(source, R.id.middle_line2, "field 'mMiddleLine2'");
        target.middleRl2 = c_2.b(source, R.id.middle_rl_2, "field 'middleRl2'", RelativeLayout.class);
        target.mMiddleLine12 = c_2.a(source, R.id.middle_line1_2, "field 'mMiddleLine12'");
        target.mMiddleOval2 = c_2.a(source, R.id.middle_oval_2, "field 'mMiddleOval2'");
        target.mMiddleLine2_2 = c_2.a(source, R.id.middle_line2_2, "field 'mMiddleLine2_2'");
        target.mBottomLine = c_2.a(source, R.id.bottom_line, "field 'mBottomLine'");
        target.mBottomOval = c_2.a(source, R.id.bottom_oval, "field 'mBottomOval'");
        target.mTopTv = c_2.b(source, R.id.top_tv, "field 'mTopTv'", TextView.class);
        target.mMiddleTv = c_2.b(source, R.id.middle_tv, "field 'mMiddleTv'", TextView.class);
        target.mMiddleTv2 = c_2.b(source, R.id.middle_tv2, "field 'mMiddleTv2'", TextView.class);
        target.mBottomTv = c_2.b(source, R.id.bottom_tv, "field 'mBottomTv'", TextView.class);
    }

    @Override
    public void a() {
        OrderInfoActivity target = this.target;
        if (target == null) {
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

        itemOrderTv1View.setOnClickListener(null);
        itemOrderTv1View = null;
        itemOrderTv2View.setOnClickListener(null);
        itemOrderTv2View = null;
    }
}
