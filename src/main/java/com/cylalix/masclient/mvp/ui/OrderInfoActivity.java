/*
 * Shows one order passed in through the launch intent and offers the follow-up actions its status
 * allows. initData copies the order's fields into mutable fields, initView fills the fixed labels,
 * and updateOrderView redraws the pay type, date, status text, the two action buttons and the
 * time-line from those fields. The action buttons go through onClick to continue paying, cancel,
 * recharge or refund. Each result callback, whether from PaymentPresenter or from the refund
 * request listener, rewrites paymentStatus, orderStatus or a time and then calls updateOrderView
 * again, so those fields are the single source the screen is drawn from.
 */
package com.cylalix.masclient.mvp.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.core.mvp.base.BaseActivity;
import app.card.contract.RechargeView;
import app.card.presenter.PaymentPresenter;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.widget.PayChannelDialog;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.bean.pojo.OrderInfoResult;
import com.cylalix.masclient.mvp.bean.pojo.RefundRequest;
import com.cylalix.masclient.view.CommTitleView;
import base.util.common.res.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RechargeView so PaymentPresenter can report cancel, payment and error results back to
 * this screen; only some of those callbacks do anything here.
 */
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
  public OrderInfoResult orderResult;
  public String payMoney;
  public String orderNo;
  public String cardNo;
  /**
   * Chosen from the "is_ticket" extra. It decides the title, the card-class label and which screen
   * the recharge button opens.
   */
  public boolean isMonthlyTicket = false;
  /**
   * Starts as the order's payment type. A channel picked in payDialog replaces it, and it is sent
   * as refundType when refunding.
   */
  public String payType;
  /**
   * Both statuses are server codes held as strings, and callbacks overwrite them locally. A refund
   * success sets orderStatus "5", a cancel success sets "1"/"6", and a payment result sets
   * "2"/"1".
   */
  public String orderStatus;
  public String paymentStatus;
  public String payTime;
  public String refundTime;
  public String orderTime;
  public String rechargeTime;

  public PaymentPresenter presenter;

  public void onClick(View view) {
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.item_order_tv1:
        if ("1".equals(paymentStatus)) {//继续支付
          // The channel picked in this dialog reaches payChannelListener, which calls
          // presenter.continuePay.
          payDialog.dialog.show();
        } else {
          // Falls back to payPrice when orderAmt is empty. For example, orderAmt "" with payPrice
          // "20" passes "20"; orderAmt "25" passes "25".
          String tradeMoney = TextUtils.isEmpty(orderResult.orderAmt) ? orderResult.payPrice
              : orderResult.orderAmt;
          bundle.putString("trade_money",
              tradeMoney);
          bundle.putString("orderno", orderResult.orderNo);
          bundle.putString("cardno", orderResult.aliascardno);
          Class target;
          // A monthly ticket also passes the channel and card class and flags that it came from
          // order info. Otherwise the wallet screen opens in fill mode.
          if (isMonthlyTicket) {
            target = MonthlyTicketActivity.class;
            bundle.putString("pay_channel", orderResult.paymentType);
            bundle.putString("card_type", orderResult.cardclass);
            bundle.putBoolean("is_order_info", true);
          } else {
            target = EWalletChargeActivity.class;
            bundle.putBoolean("is_fill", true);
          }
          openActivity(target, bundle);
          // Closes this detail screen so the recharge screen takes its place.
          finish();
        }
        break;
      case R.id.item_order_tv2:
        // Set as soon as the button is tapped, before the cancel call or the refund confirmation,
        // so it stays true even if the refund dialog is dismissed.
        AppConfig.ordersChanged = true;
        if ("1".equals(paymentStatus)) {//取消订单
          showLoading("");
          presenter.cancelOrder(orderNo);
        } else {//退款
          // On confirm, closes the dialog and posts a refund built from this order's number, paid
          // price and current payType. The reply goes to requestCallback.
          View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
              refundDialog.cancel();
              showLoading("");
              RefundRequest request = new RefundRequest();
              request.orderNo = OrderInfoActivity.this.orderNo;
              request.payPrice = OrderInfoActivity.this.orderResult.payPrice;
              request.refundType = OrderInfoActivity.this.payType;
              ApiRequest.postToServer(ApiRequest.toJson(request), requestCallback);
            }
          };

          View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
              refundDialog.cancel();
            }
          };

          Dialog dialog = new Dialog(this, R.style.DialogStyle);
          dialog.setContentView(R.layout.notice_dialog_layout);
          ((TextView) dialog.findViewById(R.id.msgText)).setText("确定要退款吗？");

          TextView confirmBtn = dialog.findViewById(R.id.confirmBtn);
          TextView cancelBtn = dialog.findViewById(R.id.cancelBtn);
          confirmBtn.setText("");
          confirmBtn.setOnClickListener(confirmListener);
          cancelBtn.setText("");
          cancelBtn.setOnClickListener(cancelListener);

          // Kept in a field so both button listeners, created before the dialog, can cancel it.
          refundDialog = dialog;
          refundDialog.show();
        }
        break;
    }
  }

  public Dialog refundDialog;
  public PayChannelDialog payDialog;

  /**
   * Handles the refund reply. If the response has no "refundTime", the JSONException is caught and
   * the previous refundTime stays, but orderStatus still becomes "5", which with paymentStatus "2"
   * draws the refund time-line (displayMode 2).
   */
  public ResponseListener requestCallback = new ResponseListener() {
    @Override public void onSuccess(JSONObject data) {
      dismissLoading();
      try {
        refundTime = data.getString("refundTime");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      AppConfig.ordersChanged = true;
      orderStatus = "5";
      updateOrderView();
    }

    @Override public void onError(int errorCode, String message) {
      dismissLoading();
      toast.show(message);
    }
  };

  /**
   * Builds the pay dialog and the presenter, then reads the order from the "bundle" extra.
   * initView and updateOrderView read the fields set here, so this must run first.
   */
  @Override public void initData() {
    payDialog = new PayChannelDialog(this);
    payDialog.init();
    payDialog.listener = payChannelListener;
    presenter = new PaymentPresenter(this, this);
    Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
    if (bundle != null) {
      isMonthlyTicket = bundle.getBoolean("is_ticket");
      orderResult = (OrderInfoResult) bundle.getSerializable("order");
      cardNo = orderResult.aliascardno;
      payMoney = orderResult.payPrice;
      payTime = orderResult.payTime;
      // An empty refund time from the order does not overwrite refundTime.
      if (!TextUtils.isEmpty(orderResult.refundTime)) {
        refundTime = orderResult.refundTime;
      }
      orderTime = orderResult.orderTime;
      rechargeTime = orderResult.rechargeTime;
      payType = orderResult.paymentType;
      orderNo = orderResult.orderNo;
      orderStatus = orderResult.orderStatus;
      paymentStatus = orderResult.paymentStatus;
    }
  }

  /**
   * Draws the parts that do not change after a status update, then delegates the rest to
   * updateOrderView.
   */
  @Override public void initView() {
    String title;
    if (isMonthlyTicket) {
      title = AppUtils.getString(R.string.month_ticket_charge);
      String cardclass = AppUtils.getCardClassName(orderResult.cardclass);
      mItemOrderCardNoTv.setText(cardclass);
    } else {
      title = AppUtils.getString(R.string.qb_charge);
      mItemOrderCardNoTv.setText("");
    }
    mOrderInfoCtv.updateHeader(true, title, false);
    mItemOrderMoneyTv.setText(payMoney + "");
    mItemOrderNoTv.setVisibility(View.VISIBLE);
    mItemOrderNoTv.setText(orderNo + "");
    // Replaces a null cardNo with "" in the field as well as on screen.
    mItemCardNoTv.setText((cardNo = cardNo == null ? "" : cardNo) + "");

    // The original amount shows only when it is present and differs numerically from payPrice. For
    // example, "10.00" against "10" is hidden; "10" against "9.5" is shown. Both must parse as
    // numbers when orderAmt is not empty.
    if (TextUtils.isEmpty(orderResult.orderAmt) || (Double.parseDouble(orderResult.orderAmt)
        == Double.parseDouble(orderResult.payPrice))) {
      orderAmtTv.setVisibility(View.GONE);
    } else {
      orderAmtTv.setVisibility(View.VISIBLE);
      orderAmtTv.setText(orderResult.orderAmt + "");
    }

    updateOrderView();
  }

  /**
   * Records the picked channel in payType and asks the presenter to continue paying the same order
   * and amount.
   */
  public PayChannelDialog.OnChannelSelectedListener payChannelListener =
      new PayChannelDialog.OnChannelSelectedListener() {
    @Override public void onChannelSelected(String payChannel) {
      AppConfig.ordersChanged = true;
      payType = payChannel;
      presenter.continuePay(payChannel, payMoney, orderNo);
    }
  };

  /**
   * Re-derives every status-dependent view from the fields. The date shown is the first non-empty
   * of refundTime, rechargeTime and payTime, else orderTime; an order with only payTime and
   * orderTime shows payTime.
   */
  public final void updateOrderView() {
    // Maps payType "1", "2" and "3" to three string resources; any other value shows an empty
    // label.
    mItemOrderPayTypeTv.setText(
        TextUtils.equals("1", payType) ? AppUtils.getString(R.string.wx) : TextUtils.equals("2", payType)
            ? AppUtils.getString(R.string.zfb)
            : TextUtils.equals("3", payType) ? AppUtils.getString(R.string.union_pay) : "");
    //showDate
    mItemOrderDateTv.setText(!TextUtils.isEmpty(refundTime) ? refundTime
        : !TextUtils.isEmpty(rechargeTime) ? rechargeTime
            : !TextUtils.isEmpty(payTime) ? payTime : orderTime);

    // PaymentStatus 支付状态：1未支付 2已支付
    int amtStatusColor = AppUtils.getColor(R.color.gray);
    // Both buttons start hidden and are shown only by the cases below that set VISIBLE.
    int tv1State = View.GONE;
    int tv2State = View.GONE;
    String amtStatusTxt = "";
    switch (paymentStatus) {
      case "1":
        // An orderStatus of "6", as onSuccess sets after a cancel, keeps both buttons hidden on an
        // unpaid order.
        if ("6".endsWith(orderStatus)) {
          tv1State = View.GONE;
          tv2State = View.GONE;
        } else {
          mItemOrderTv1.setText(AppUtils.getString(R.string.continu_pay));
          mItemOrderTv2.setText(AppUtils.getString(R.string.cancle_order));
          amtStatusTxt = "";
          tv1State = View.VISIBLE;
          tv2State = View.VISIBLE;
        }
        // Unpaid orders use the short time-line: pay time on top when present, order time at the
        // bottom.
        displayMode = 0;
        break;
      case "2":
        mItemOrderTv1.setText(AppUtils.getString(R.string.charge_card));
        mItemOrderTv2.setText(AppUtils.getString(R.string.refund));
        displayMode = 0;
        // Button texts are set for every paid order, but only orderStatus "1" and "3" make the
        // buttons visible.
        switch (orderStatus) {
          case "1":
            amtStatusTxt = "";
            tv1State = View.VISIBLE;
            tv2State = View.VISIBLE;
            break;
          case "2":
            amtStatusColor = AppUtils.getColor(R.color.green);
            amtStatusTxt = "";
            // Mode 1 adds a recharge time above the pay time.
            displayMode = 1;
            break;
          case "3":
            amtStatusColor = AppUtils.getColor(R.color.red);
            amtStatusTxt = "";
            tv1State = View.VISIBLE;
            tv2State = View.VISIBLE;
            break;
          case "4":
            amtStatusTxt = "";
            break;
          case "5":
            amtStatusColor = AppUtils.getColor(R.color.green);
            // orderStatus "5" is the value requestCallback sets after a refund, so the refund
            // time-line appears.
            displayMode = 2;
            break;
          case "6":
            amtStatusColor = AppUtils.getColor(R.color.green);
            amtStatusTxt = "";
            break;
        }
        break;
      case "3":
        // paymentStatus "3" also draws the refund time-line.
        displayMode = 2;
        amtStatusColor = AppUtils.getColor(R.color.green);
        break;
    }

    mItemOrderStatusTv.setText(amtStatusTxt);
    mItemOrderStatusTv.setTextColor(amtStatusColor);
    mItemOrderTv1.setVisibility(tv1State);
    mItemOrderTv2.setVisibility(tv2State);

    // Only views listed in a case change. Views made visible by an earlier call are not reset, and
    // a displayMode matching no case leaves the time-line untouched.
    switch (displayMode) {
      case 0:
        // Without a pay time, only the bottom order time is set. The top and middle rows keep
        // whatever state the layout or an earlier call left.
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
      // Three rows: recharge time, pay time, order time. The second middle row is hidden.
      case 1:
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
      // Three rows: refund time, pay time, order time. middleRl2 is not changed here.
      case 2:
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
    }
  }

  /**
   * Persists between calls. When paymentStatus matches none of "1", "2" and "3", the previous mode
   * is reused, and the initial -1 matches no time-line case.
   */
  public int displayMode = -1;

  @Override public void showOrderError(String message) {
    dismissLoading();
    toast.show(message);
  }

  /**
   * Reached after a cancel. It sets paymentStatus "1" and orderStatus "6" so updateOrderView hides
   * both buttons.
   */
  @Override public void onSuccess() {
    dismissLoading();
    paymentStatus = "1";
    orderStatus = "6";
    updateOrderView();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_order_info;
  }

  @Override public void onLoginValid(Object o) {

  }

  @Override public void showMacCode(String macCode) {

  }

  @Override public void showAmount(int amt) {

  }

  /**
   * Marks the order as paid with orderStatus "1". That shows the recharge and refund buttons and
   * moves the new pay time onto the time-line.
   */
  @Override public void showTradeResult(String orderNo, String payTime) {
    this.payTime = payTime;
    dismissLoading();
    paymentStatus = "2";
    orderStatus = "1";
    updateOrderView();
  }

  @Override public void showCardInstruct(String instruct, String transTime) {

  }

  @Override public void showDiscounts(List<Discounts> discountsList) {

  }

  @Override public void hideLoading() {

  }

  @Override public void showMessage(String message) {

  }

  @Override public void showWarning(String content) {

  }

  @Override public void onDataError() {

  }

  /**
   * Dismisses the loading state started by cancel or continue-pay, then shows the server's
   * message.
   */
  @Override public void showFailure(int errorCode, String errorMessage) {
    dismissLoading();
    toast.show(errorMessage);
  }

  @Override public void onRetry() {

  }

  @Override public void showRechargeError(String message) {

  }

  /**
   * Releases the presenter after the base class has torn down.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    presenter.onDestroy();
  }
}
