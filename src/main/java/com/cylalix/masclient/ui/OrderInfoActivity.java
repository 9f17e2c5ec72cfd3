/*
 * Shows one order, either an e-wallet recharge or a monthly ticket, from a serialized result
 * passed in the launching intent, and offers actions that depend on its status codes. initData
 * copies the order's fields into activity fields, initView fills the fixed rows, and updateViews
 * turns the paymentStatus and orderStatus codes into the status text, button visibility and a
 * three-row time line. The two buttons either open the payment-channel dialog or a charge screen,
 * or cancel the order or ask for a refund. Presenter callbacks and the refund response overwrite
 * the status fields and call updateViews again to redraw. AppConfig.ordersChanged is raised before
 * each action that can change the order.
 */
package com.cylalix.masclient.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.bean.pojo.OrderInfoResult;
import com.cylalix.masclient.bean.RefundRequest;
import com.cylalix.masclient.view.CommTitleView;

import app.main.core.mvp.base.BaseActivity;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.card.presenter.PaymentPresenter;
import app.card.contract.RechargeView;
import app.widget.PayChannelDialog;

import base.util.common.res.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements RechargeView {

    public CommTitleView mOrderInfoCtv;
    public TextView mItemOrderCardNoTv;
    public TextView orderAmtTv;
    public TextView mItemOrderStatusTv;
    public TextView mItemOrderMoneyTv;
    public TextView mItemOrderDateTv;
    public TextView mItemOrderNoTv;
    public TextView mItemCardNoTv;
    public TextView mItemOrderPayTypeTv;
    public TextView mItemOrderTv1;
    public TextView mItemOrderTv2;
    public View mTopOval;
    public View mTopLine;
    public RelativeLayout middleRl;
    public View mMiddleLine1;
    public View mMiddleOval;
    public View mMiddleLine2;

    public RelativeLayout middleRl2;
    public View mMiddleLine12;
    public View mMiddleOval2;
    public View mMiddleLine2_2;

    public View mBottomLine;
    public View mBottomOval;
    public TextView mTopTv;
    public TextView mMiddleTv;
    public TextView mMiddleTv2;
    public TextView mBottomTv;
    /**
     * The order as received; the string fields below start as copies of it, but callbacks
     * overwrite only the copies, so the two can differ later.
     */
    public OrderInfoResult orderInfo;
    /**
     * Chooses the monthly-ticket path over the e-wallet path, both for the title and for which
     * screen the first button opens.
     */
    public boolean isTicket = false;
    public String payPrice;
    public String orderTime;
    public String rechargeTime;
    public String orderNo;

    public String orderStatus;
    public String paymentType;
    public String paymentStatus;
    public String payTime;

    public String aliasCardNo;
    /**
     * Filled only from a non-empty order value or from a successful refund response, and it takes
     * priority over the other dates in the date row.
     */
    public String refundTime;
    public PayChannelDialog payTypeHelper;
    public PaymentPresenter orderPresenter;
    public Dialog refundDialog;


    @Override
    public void initData() {
        payTypeHelper = new PayChannelDialog(this);
        payTypeHelper.init();
        // The listener is attached after init, and channel choices from the dialog reach
        // payTypeCallback.
        payTypeHelper.listener = payTypeCallback;
        orderPresenter = new PaymentPresenter(this, this);
        // The order arrives in a Bundle nested under the "bundle" extra; if the intent has no
        // extras at all, getExtras() returns null and this line throws.
        Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
        if (bundle != null) {
            isTicket = bundle.getBoolean("is_ticket");
            orderInfo = (OrderInfoResult) bundle.getSerializable("order");
            // Assumes the nested bundle holds an "order" entry; without one orderInfo is null and
            // this line throws NullPointerException.
            aliasCardNo = orderInfo.aliascardno;
            payPrice = orderInfo.payPrice;
            payTime = orderInfo.payTime;
            if(!TextUtils.isEmpty(orderInfo.refundTime)){
                refundTime = orderInfo.refundTime;
            }
            orderTime = orderInfo.orderTime;
            rechargeTime = orderInfo.rechargeTime;
            paymentType = orderInfo.paymentType;
            orderNo = orderInfo.orderNo;
            orderStatus = orderInfo.orderStatus;
            paymentStatus = orderInfo.paymentStatus;
        }
    }

    /**
     * Called through the view binding for both action buttons, which are told apart by view id.
     */
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.item_order_tv1:
                // Unpaid order: the first button reopens the channel dialog, and payment continues
                // in payTypeCallback.
                if ("1".equals(paymentStatus)) {
                    payTypeHelper.dialog.show();

                } else {
                    // Charges orderAmt when present, otherwise payPrice; for example, orderAmt ""
                    // and payPrice "10.00" sends "10.00".
                    String tMoney = TextUtils.isEmpty(orderInfo.orderAmt) ? orderInfo.payPrice : orderInfo.orderAmt;
                    bundle.putString("trade_money", tMoney);
                    bundle.putString("orderno", orderInfo.orderNo);
                    bundle.putString("cardno", orderInfo.aliascardno);
                    if (isTicket) {
                        bundle.putString("pay_channel", orderInfo.paymentType);
                        bundle.putString("card_type", orderInfo.cardclass);
                        bundle.putBoolean("is_order_info", true);
                        openActivity(MonthlyTicketActivity.class, bundle);
                    } else {
                        bundle.putBoolean("is_fill", true);
                        openActivity(EWalletChargeActivity.class, bundle);
                    }
                    // Closes this screen, so returning from the charge screen does not land back
                    // on a stale detail page.
                    finish();
                }

                break;
            case R.id.item_order_tv2:
                // Raised as soon as the button is pressed, even when the refund dialog is later
                // cancelled.
                AppConfig.ordersChanged = true;
                if ("1".equals(paymentStatus)) {
                    showLoading("");
                    // The loading indicator stays up until a presenter callback such as onSuccess,
                    // showFailure or showOrderError dismisses it.
                    orderPresenter.cancelOrder(orderNo);
                } else {
                    // The refund sends the payPrice held in orderInfo but the current paymentType,
                    // which a channel choice may have changed.
                    View.OnClickListener confirmListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refundDialog.cancel();
                            showLoading("");
                            RefundRequest request = new RefundRequest();
                            request.orderNo = orderNo;
                            request.payPrice = orderInfo.payPrice;
                            request.refundType = paymentType;
                            String jsonStr = ApiRequest.toJson(request);
                            ApiRequest.postToServer(jsonStr, refundCallback);
                        }
                    };
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refundDialog.cancel();
                        }
                    };

                    // A new dialog is built on every press and stored in refundDialog so that both
                    // button listeners can close it.
                    Dialog d = new Dialog(this, R.style.DialogStyle);
                    d.setContentView(R.layout.notice_dialog_layout);
                    TextView msgTv = d.findViewById(R.id.msgText);
                    msgTv.setText("确定要退款吗？");
                    TextView confirmTv = d.findViewById(R.id.confirmBtn);
                    TextView cancelTv = d.findViewById(R.id.cancelBtn);
                    confirmTv.setText("");
                    confirmTv.setOnClickListener(confirmListener);
                    cancelTv.setText("");
                    cancelTv.setOnClickListener(cancelListener);

                    refundDialog = d;
                    refundDialog.show();
                }
                break;
            default:
                break;
        }

    }

    public PayChannelDialog.OnChannelSelectedListener payTypeCallback = new PayChannelDialog.OnChannelSelectedListener() {
        @Override
        public void onChannelSelected(String type) {
            AppConfig.ordersChanged = true;
            // Stored before continuing payment so that the next updateViews shows the channel just
            // chosen.
            paymentType = type;
            orderPresenter.continuePay(paymentType, payPrice, orderNo);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    public void initView() {
        String cardName;
        // The title and card-name row depend on isTicket; the ticket path names the card class
        // from orderInfo.cardclass.
        if (isTicket) {
            cardName = AppUtils.getString(R.string.month_ticket_charge);
            String cardClassName = AppUtils.getCardClassName(orderInfo.cardclass);
            mItemOrderCardNoTv.setText(cardClassName);
        } else {
            cardName = AppUtils.getString(R.string.qb_charge);
            mItemOrderCardNoTv.setText("");
        }
        mOrderInfoCtv.updateHeader(true, cardName, false);
        mItemOrderMoneyTv.setText("" + payPrice);
        mItemOrderNoTv.setVisibility(View.VISIBLE);
        mItemOrderNoTv.setText("" + orderNo);
        // Replaced with an empty string because concatenating a null reference with "" would show
        // the text "null".
        if (aliasCardNo == null) {
            aliasCardNo = "";
        }
        mItemCardNoTv.setText("" + aliasCardNo);
        // The order-amount row is hidden when orderAmt is empty or equals payPrice numerically, so
        // "10" and "10.00" both give 10.0 and hide it, while "12" against "10" shows it. A
        // non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(orderInfo.orderAmt) || Double.parseDouble(orderInfo.orderAmt) == Double.parseDouble(orderInfo.payPrice)) {
            orderAmtTv.setVisibility(View.GONE);
        } else {
            orderAmtTv.setVisibility(View.VISIBLE);
            orderAmtTv.setText("" + orderInfo.orderAmt);
        }
        updateViews();
    }

    /**
     * Rebuilds every status-dependent view from the current fields alone, so it can be called
     * again after any field changes.
     */
    public final void updateViews() {
        String payWay = "";
        // Channel codes "1", "2" and "3" map to named strings; any other code leaves the pay-type
        // row empty.
        if (TextUtils.equals("1", paymentType)) {
            payWay = AppUtils.getString(R.string.wx);
        } else if (TextUtils.equals("2", paymentType)) {
            payWay = AppUtils.getString(R.string.zfb);
        } else if (TextUtils.equals("3", paymentType)) {
            payWay = AppUtils.getString(R.string.union_pay);
        }

        mItemOrderPayTypeTv.setText(payWay+"");
        // Shows the first non-empty date in this order: refund, recharge, pay, then order time.
        // For example, with no refund or recharge time and a pay time set, the pay time is shown.
        mItemOrderDateTv.setText(!TextUtils.isEmpty(refundTime) ? refundTime : (!TextUtils.isEmpty(rechargeTime) ? rechargeTime : (!TextUtils.isEmpty(payTime) ? payTime : orderTime)));

        // Defaults are gray text with both buttons hidden; the cases below only switch on what
        // they need.
        String status = "";
        int statusColor = AppUtils.getColor(R.color.gray);
        int firstBtnVisibility = View.GONE;
        int secondBtnVisibility = View.GONE;
        // A switch on a String throws NullPointerException if paymentStatus is null.
        switch (paymentStatus) {
            case "1":// 1=未支付
                // "6".endsWith(orderStatus) is true for "6" and for an empty string, so both
                // buttons appear only for other order states; a null orderStatus throws.
                if (!"6".endsWith(orderStatus)) {
                    mItemOrderTv1.setText(AppUtils.getString(R.string.continu_pay));
                    mItemOrderTv2.setText(AppUtils.getString(R.string.cancle_order));
                    firstBtnVisibility = View.VISIBLE;
                    secondBtnVisibility = View.VISIBLE;
                }
                // bottomDisplayMode is a field, so a paymentStatus outside these cases keeps the
                // mode from the previous call.
                bottomDisplayMode = SHOW_CARD;
                break;
            case "2":// 2=已支付
                mItemOrderTv1.setText(AppUtils.getString(R.string.charge_card));
                mItemOrderTv2.setText(AppUtils.getString(R.string.refund));
                bottomDisplayMode = SHOW_CARD;
                // Within a paid order, orderStatus picks the buttons, the text colour and the
                // time-line mode; only "1" and "3" show the charge and refund buttons.
                switch (orderStatus) {
                    case "1":
                        bottomDisplayMode = SHOW_CARD;
                        firstBtnVisibility = View.VISIBLE;
                        secondBtnVisibility = View.VISIBLE;
                        break;
                    case "2":
                        status = "";
                        bottomDisplayMode = SHOW_RECHARGE;
                        statusColor = AppUtils.getColor(R.color.green);
                        break;
                    case "3":
                        status = "";
                        statusColor = AppUtils.getColor(R.color.red);
                        firstBtnVisibility = View.VISIBLE;
                        secondBtnVisibility = View.VISIBLE;
                        break;
                    case "4":
                        status = "";
                        break;
                    case "5":// 5=已退款
                        bottomDisplayMode = SHOW_REFUND;
                        statusColor = AppUtils.getColor(R.color.green);
                        break;
                    case "6":// 6=订单关闭
                        status = "";
                        statusColor = AppUtils.getColor(R.color.green);
                        break;
                    default:
                        status = "";
                        break;
                }
                break;
            case "3":// 3=已退款
                bottomDisplayMode = SHOW_REFUND;
                statusColor = AppUtils.getColor(R.color.green);
                break;
        }
        mItemOrderStatusTv.setText(status);
        mItemOrderStatusTv.setTextColor(statusColor);
        mItemOrderTv1.setVisibility(firstBtnVisibility);
        mItemOrderTv2.setVisibility(secondBtnVisibility);

        // The time line has top, middle and bottom rows; SHOW_RECHARGE shows recharge, pay and
        // order times and hides the second middle row.
        switch (bottomDisplayMode) {
            case SHOW_RECHARGE:
                mTopOval.setVisibility(View.VISIBLE);
                mTopLine.setVisibility(View.VISIBLE);
                mTopTv.setVisibility(View.VISIBLE);
                mTopTv.setText("" + rechargeTime);

                middleRl.setVisibility(View.VISIBLE);
                mMiddleOval.setVisibility(View.VISIBLE);
                mMiddleLine1.setVisibility(View.VISIBLE);
                mMiddleLine2.setVisibility(View.VISIBLE);
                mMiddleTv.setVisibility(View.VISIBLE);
                mMiddleTv.setText("" + payTime);

                middleRl2.setVisibility(View.GONE);

                mBottomOval.setVisibility(View.VISIBLE);
                mBottomLine.setVisibility(View.VISIBLE);
                mBottomTv.setVisibility(View.VISIBLE);
                mBottomTv.setText("" + orderTime);
                break;
            // Shows refund, pay and order times; the second middle row keeps whatever visibility
            // it already had.
            case SHOW_REFUND:
                mTopOval.setVisibility(View.VISIBLE);
                mTopLine.setVisibility(View.VISIBLE);
                mTopTv.setVisibility(View.VISIBLE);
                mTopTv.setText("" + refundTime);

                middleRl.setVisibility(View.VISIBLE);
                mMiddleOval.setVisibility(View.VISIBLE);
                mMiddleLine1.setVisibility(View.VISIBLE);
                mMiddleLine2.setVisibility(View.VISIBLE);
                mMiddleTv.setVisibility(View.VISIBLE);
                mMiddleTv.setText("" + payTime);

                mBottomOval.setVisibility(View.VISIBLE);
                mBottomLine.setVisibility(View.VISIBLE);
                mBottomTv.setVisibility(View.VISIBLE);
                mBottomTv.setText("" + orderTime);
                break;
            case SHOW_CARD:
                // The top row shows the pay time and the middle row is hidden only when a pay time
                // exists; the order time is always set in the bottom row.
                if (!TextUtils.isEmpty(payTime)) {
                    mTopOval.setVisibility(View.VISIBLE);
                    mTopLine.setVisibility(View.VISIBLE);
                    mTopTv.setVisibility(View.VISIBLE);
                    mTopTv.setText("" + payTime);

                    middleRl.setVisibility(View.GONE);

                    mBottomLine.setVisibility(View.VISIBLE);
                    mBottomOval.setVisibility(View.VISIBLE);
                }

                mBottomTv.setVisibility(View.VISIBLE);
                mBottomTv.setText("" + orderTime);
                break;
            default:
                break;
        }


    }

    /**
     * -1 matches no mode, so until a status case sets it, the time line is left untouched.
     */
    public int bottomDisplayMode = -1;
    private static final int SHOW_CARD = 0;
    private static final int SHOW_RECHARGE = 1;
    private static final int SHOW_REFUND = 2;

    public ResponseListener refundCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject result) {
            dismissLoading();
            try {
                // If the response has no refundTime, the exception is only logged and the previous
                // refundTime stays.
                refundTime = result.getString("refundTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppConfig.ordersChanged = true;
            // Only orderStatus changes; with paymentStatus "2", updateViews then takes the "5"
            // case and draws the refund time line.
            orderStatus = "5";
            updateViews();
        }

        @Override
        public void onError(int status, String errMsg) {
            dismissLoading();
            toast.show(errMsg);
        }
    };

    @Override
    public void showFailure(int errcode, String errmsg) {
        dismissLoading();
        toast.show(errmsg);
    }

    @Override
    public void onLoginValid(Object val) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showOrderError(String message) {
        dismissLoading();
        toast.show(message);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMacCode(String validate) {

    }

    @Override
    public void showDiscounts(List<Discounts> discounts) {

    }

    @Override
    public void showWarning(String orderNo) {

    }

    @Override
    public void showRechargeError(String orderNo) {

    }

    @Override
    public void showCardInstruct(String orderNo, String text) {

    }

    @Override
    public void showTradeResult(String orderNo, String payTime) {
        // A completed payment becomes paymentStatus "2" and orderStatus "1", so the redraw shows
        // the charge and refund buttons and a time line with the new pay time on top.
        this.payTime = payTime;
        dismissLoading();
        paymentStatus = "2";
        orderStatus = "1";
        updateViews();
    }

    @Override
    public void onSuccess() {
        // Sets paymentStatus "1" and orderStatus "6", so the redraw hides both buttons because
        // "6".endsWith("6") is true.
        dismissLoading();
        paymentStatus = "1";
        orderStatus = "6";
        updateViews();
    }

    @Override
    public void onDataError() {

    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public void showAmount(int code) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the activity teardown on to the presenter after the base class has run its own.
        orderPresenter.onDestroy();
    }
}
