/*
 * Runs the monthly-ticket load for an NFC transit card as a series of pages swapped into one
 * container by showFragment, with the step indicator and title bar updated on each switch. On the
 * discount path, submitTicketInfo takes the card's data, discounts are fetched, and onConfirm
 * creates the order through PaymentPresenter. A tap on the card-write page is then checked in
 * onNewIntent, and the load session data goes to RechargePresenter through onCardInfoRead.
 * showMacCode sends the server MAC to the card, and the card's answer decides whether the load is
 * confirmed, refunded or re-read, ending on the complete or fail page. Order number, card
 * identifiers, months and amounts are public fields shared by all these callbacks, and currentStep
 * tells onNewIntent and the back handlers which page is showing.
 */
package com.cylalix.masclient.ui;

import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.bean.pojo.OrderInfoResult;
import com.cylalix.masclient.bean.OrderRequest;
import com.cylalix.masclient.bean.RefundRequest;
import com.cylalix.masclient.mvp.fragment.ChargeCompleteFragment;
import com.cylalix.masclient.mvp.fragment.ChargeFailFragment;
import com.cylalix.masclient.fragment.MonthlyTicketPayDiscountFragment;
import com.cylalix.masclient.mvp.fragment.MonthlyTicketPayFragment;
import com.cylalix.masclient.fragment.ReadCardDiscountFragment;
import com.cylalix.masclient.fragment.ReadCardFragment;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.StepView;

import base.util.common.res.AppUtils;
import app.util.CryptoUtils;

import app.main.core.mvp.base.BaseActivity;
import app.config.AppConfig;
import g.n.a.callbacks.OrderCallback;
import app.card.contract.RechargeView;
import app.net.ResponseListener;
import app.net.ApiRequest;
import app.nfc.NfcDialogHelper;
import app.util.NfcConfig;
import app.nfc.card.NfcCardOperator;
import app.card.presenter.NfcCardPresenter;
import app.card.presenter.RechargePresenter;
import app.card.presenter.PaymentPresenter;
import app.card.contract.TicketView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the order, ticket and recharge callback interfaces itself, so results from the
 * presenters and the read-card page arrive as the methods below and all act on the same field
 * state.
 */
public class MonthlyTicketActivity extends BaseActivity implements OrderCallback, TicketView, RechargeView {

    public CommTitleView mMonthlyTicketCtv;
    public StepView mMonthlyTicketSv;
    public View discountBtn;


    public Bundle args;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public NfcCardPresenter chargeHelper;
    public ReadCardFragment readCardFragment;
    public MonthlyTicketPayFragment payFragment;
    public ChargeCompleteFragment completeFragment;
    public ChargeFailFragment chargeFailFragment;
    public ReadCardDiscountFragment readCardDiscountFragment;
    public MonthlyTicketPayDiscountFragment discountPayFragment;

    public PaymentPresenter ticketPresenter;
    public RechargePresenter chargePresenter;

    /**
     * Card identifiers start as "0" and are reset to "0" each time the pay page is shown;
     * onNewIntent treats a face number of "0" or empty as "no expected card" and accepts any
     * card's face number.
     */
    public String orderNo, tradeMoney, cardInnerNo = "0", cardFaceNo = "0", cardType = "0", cityCode = "0", cardClass = "0", file0001;
    /**
     * 0 on the discount read-card and discount pay pages, 1 on the pay and card-write pages, 2 on
     * the result pages; the back key, the title back button and onNewIntent all branch on it.
     */
    public int currentStep;
    /**
     * nowDeadline is the month chosen for this load and is what showTicketResult writes to the
     * card; cardCommandHead holds the command prefix that showMacCode completes with the server
     * MAC.
     */
    public String maxAmount, beforeDeadline, nowDeadline, cardCommandHead, tradeDate, payChannel;
    public Dialog confirmDialog, errorDialog;
    public List<Discounts> discounts;

    public CommTitleView.OperateListener titleListener = new CommTitleView.OperateListener() {
        @Override
        public void onBackClick() {
            // Back at step 0, a discount page, returns to the plain pay page with the first set of
            // step labels; at any other step the activity closes.
            if (currentStep == 0){
                mMonthlyTicketSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
                showFragment(FRAG_RECHARGE_PAY);
            }else
                finish();
        }

        @Override
        public void onRightClick() {
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_monthly_ticket;
    }

    @Override
    public void initData() {
        NfcDialogHelper.showNfcDialog(this);
        // A bundle in the launch intent carries an existing order, and initView then skips
        // straight to the card-write page.
        args = getIntent().getBundleExtra("bundle");
        fragmentManager = getSupportFragmentManager();
        chargeHelper = new NfcCardPresenter(this);
        ticketPresenter = new PaymentPresenter(this,this);
        chargePresenter = new RechargePresenter(this);
    }

    @Override
    public void initView() {
        mMonthlyTicketCtv.updateHeader(true, AppUtils.getString(R.string.month_ticket_charge),true);
        mMonthlyTicketCtv.setBackOperate(true);
        mMonthlyTicketSv.setCurrentStep(0)
                .setLabels(AppUtils.getStringArray(R.array.e_wallet_step))
                .setPlaceholder(AppUtils.dp2px(10.0f))
                .setLineHeight(AppUtils.dp2px(2)).setNormalColor(AppUtils.getColor(R.color.gray))
                .setProgressColor(AppUtils.getColor(R.color.green))
                .setRadius(AppUtils.dp2px(4)).updateViews();
        mMonthlyTicketCtv.setOperateListener(titleListener);
        int firstLevel = FRAG_RECHARGE_PAY;
        // With an order bundle, order number, face number, class, amount and channel come from it,
        // and maxAmount is fixed at 120, which onNewIntent takes as the starting load amount.
        if (args != null){
            tradeMoney = args.getString("trade_money");
            orderNo = args.getString("orderno");
            cardFaceNo = args.getString("cardno");
            cardClass = args.getString("card_type");
            payChannel = args.getString("pay_channel");
            maxAmount = String.valueOf(120);
            firstLevel = FRAG_CHARGE_READCARD;
        }
        showFragment(firstLevel);
    }

    @Override
    public void submitTicketInfo(String ticketBalance, String faceNo, String innerNo, String cardClass,
                               String cardType, String cityCode, String fileData) {
        // Acts only when every listed value is non-empty and the file data ends in 9000; any other
        // call is ignored without feedback.
        if (!TextUtils.isEmpty(ticketBalance) && !TextUtils.isEmpty(faceNo) && !TextUtils.isEmpty(innerNo)
                && !TextUtils.isEmpty(cardClass) && !TextUtils.isEmpty(fileData) && fileData.endsWith("9000")) {
            // showMacCode sets this flag when the card answered neither "00" nor "01", so this
            // read decides whether that write landed; clearing it first sends the next read down
            // the normal path.
            if (writeUnknownFlag) {
                writeUnknownFlag = false;
                // 取出卡内已有的月票月份，判断本次月票是否已写入
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < 5; i++) {
                    int offset = i * 10;
                    // Five month slots, 10 characters apart, each 6 characters long from offset
                    // 64: slot 0 is chars 64–70 and slot 2 is chars 84–90, so fileData needs at
                    // least 110 characters or substring throws. All-zero slots are skipped and the
                    // rest are joined with commas.
                    String month = fileData.substring(offset + 64, offset + 70);
                    if (!month.equals("000000")) {
                        if (i != 0) {
                            buffer.append(",");
                        }
                        buffer.append(month);
                    }
                }
                // pendingDeadline was stored by onCardInfoRead from the month sent in the load
                // request.
                boolean written = buffer.toString().contains(AppConfig.pendingDeadline);
                Toast.makeText(this,
                        written ? "\u6708\u7968\u5145\u503c\u6210\u529f!"
                                : "", Toast.LENGTH_LONG).show();
                // The month written is on the card: the load is confirmed with the server, else refunded.
                confirmResult = written ? "00" : "01";
                // confirmResult is set before this call because showAmount reads it when the
                // server answers.
                chargePresenter.confirmRecharge(cardFaceNo, cardInnerNo, orderNo,
                        ApiRequest.actionCodes.get(written ? "confirm_ticket" : "backRecharge_ticket"));
            } else {
                // These three card classes are refused before any card state is stored or
                // discounts are queried.
                if ("006".equals(cardClass) || "107".equals(cardClass) || "109".equals(cardClass)) {
                    this.toast.show(AppUtils.getString(R.string.no_charge_card));
                    return;
                }
                // The card's data replaces the fields that showFragment(FRAG_CHARGE_PAY_DISCOUNT)
                // hands to the discount pay page once showDiscounts returns.
                cardFaceNo = faceNo;
                cardInnerNo = innerNo;
                this.cardClass = cardClass;
                this.cardType = cardType;
                this.cityCode = cityCode;
                file0001 = fileData;
                showLoading(AppUtils.getString(R.string.loading));
                ticketPresenter.queryDiscounts(cardFaceNo, "2");
            }
        }
    }

    @Override
    public void onLoginValid(Object result) {
        showFragment(FRAG_CHARGE_READCARD); // 开始刷卡页
    }

    @Override
    public void showCardInstruct(String data, String date) {
        // tradeDate is kept for the complete page's arguments.
        tradeDate = date;
        chargeHelper.handleResult(data);
    }

    @Override
    public void submitTicketCommand(String data, String command) {
        // The command head must be stored before the MAC request, because showMacCode appends the
        // returned MAC to it and sends the result to the card.
        setCardCommandHead(command);
        chargePresenter.requestMac(cardFaceNo, data, command);
    }

    @Override
    public void showTicketResult(String tac, String payResult) {
        Log.e("writeCardCompelte","charge_result="+payResult);
        // On "00" the chosen month is written to the card through the NFC presenter; any other
        // result goes straight to a refund confirmation.
        if (TextUtils.equals(payResult,"00")){
            chargeHelper.sendRecharge(nowDeadline);
        }else {
            // 充值退款
            chargePresenter.confirmRecharge(cardFaceNo,cardInnerNo, orderNo, ApiRequest.actionCodes.get("backRecharge_ticket"));
        }
    }

    @Override
    public void showDiscounts(List<Discounts> list) {
        // Kept in a field because showFragment passes it to the discount pay page, cast to
        // Serializable.
        discounts = list;
        dismissLoading();
        showFragment(FRAG_CHARGE_PAY_DISCOUNT);
    }

    @Override
    public void onConfirm(String priceInfo, String cardClass, String payChannel, int amount, String oldMonths, String newMonths, String discountNo) {
        // The chosen plan overwrites class, channel, amount and old and new months; maxAmount
        // becomes the amount onNewIntent starts from on the card-write tap.
        this.cardClass = cardClass;
        this.payChannel = payChannel;
        maxAmount = String.valueOf(amount);
        beforeDeadline = oldMonths;
        nowDeadline = newMonths;
        showLoading("");
        // Without a discount number, priceInfo is a single price used as tradeMoney. With one, it
        // is comma-separated and only the first element is kept: "30.00,25.00" gives tradeMoney
        // "30.00", while the full string still goes to the discount order.
        if (TextUtils.isEmpty(discountNo)){
            tradeMoney = priceInfo;
            ticketPresenter.createTicketOrder(payChannel,priceInfo,cardInnerNo,cardFaceNo,oldMonths,newMonths,cardType,cityCode,cardClass);
        }else{
            String[] moneys = priceInfo.split(",");
            tradeMoney = moneys[0];
            ticketPresenter.createTicketDiscountOrder(payChannel,priceInfo,cardInnerNo,cardFaceNo,oldMonths,newMonths,cardType,cityCode,cardClass,discountNo);
        };
    }


    @Override
    public void showAmount(int confirmResult) {
        // The int argument is only stored as confirmTime for the fail page; success is decided by
        // the string confirmResult set earlier in showMacCode or submitTicketInfo.
        setConfirmTime(confirmResult);
        if (TextUtils.equals(this.confirmResult,"00")){
            onSuccess();
        }else // 卡片状态异常，充值失败
            showOrderError(AppUtils.getString(R.string.write_card_fail));
    }

    @Override
    public void showError(String loadResult) {
        dismissLoading();
        this.toast.show(loadResult);
    }

    @Override
    public void showTradeResult(String orderNo, String payTime)  {
        // The returned order number replaces any earlier one and is what the load, confirm and
        // refund requests use from here on.
        this.orderNo = orderNo;
        dismissLoading();
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFragment(FRAG_CHARGE_READCARD); // 开始刷卡页
            }
        });
    }

    @Override
    public void onDismiss() {
        setResult(0);
    }

    @Override
    public void showMacCode(String mac) {
        // The card's answer decides the outcome. "00" means written, so the pending month is
        // cleared and the load confirmed. "01" means not written, so a refund is requested. Any
        // other answer leaves the result unknown: the card-write page is shown again with
        // writeUnknownFlag set, so the next read checks the card's months.
        String confirmResult = chargeHelper.transmitCommand(cardCommandHead+mac);
        this.confirmResult = confirmResult;
        if (TextUtils.equals("00",confirmResult)){
            AppConfig.pendingDeadline = "";
            writeUnknownFlag = false;
            chargePresenter.confirmRecharge(cardFaceNo,cardInnerNo,orderNo, ApiRequest.actionCodes.get("confirm_ticket"));
        }else if (TextUtils.equals("01",confirmResult)){
            writeUnknownFlag = false;
            chargePresenter.confirmRecharge(cardFaceNo,cardInnerNo,orderNo, ApiRequest.actionCodes.get("backRecharge_ticket"));
        }else {
            writeUnknownFlag = true;
            showFragment(FRAG_CHARGE_READCARD);
        }
    }

    @Override
    public void showWarning(String message) {
        this.toast.show(message);
        // A token error sends the user to login and closes all activities; any other warning
        // triggers a refund of the current order.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
            Bundle args = new Bundle();
            args.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, args);
            finishAll();
        }else {
            // 充值退款
            chargePresenter.confirmRecharge(cardFaceNo,cardInnerNo, orderNo, ApiRequest.actionCodes.get("backRecharge_ticket"));
        }
    }

    @Override
    public void onDataError() {
        // Handled as a failed payment result, so it ends in a refund.
        showTicketResult("","01");
    }

    @Override
    public void showOrderError(String message) {
        // failMessage must be set before showFragment, which copies it into the fail page's
        // arguments.
        failMessage = message;
        dismissLoading();
        showFragment(FRAG_CHARGE_FAIL);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showMessage(String message) {
        showOrderError(message);
    }

    @Override
    public void showRechargeError(String message) {
        // Same token-error handling as showWarning, but other errors end on the fail page instead
        // of refunding.
        this.toast.show(message);
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
            Bundle args = new Bundle();
            args.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, args);
            finishAll();
        }else {
            showOrderError(message);
        }
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        showFragment(FRAG_RECHARGE_COMPLETE);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * 查询订单信息并跳转订单详情
     */
    public void queryOrderInfo() {
        // Called after a refund attempt. It fetches the order by orderNo, then replaces this
        // screen with the order detail page; on error, only a token error leaves the screen, and
        // other errors just show a toast.
        OrderRequest request = new OrderRequest();
        request.trans_id = ApiRequest.actionCodes.get("query_order_info_ticket");
        request.mobilePhone = AppConfig.mobile;
        request.orderNo = orderNo;

        ApiRequest.postToServer(JSON.toJSONString(request), new ResponseListener() {
            @Override
            public void onError(int code, String message) {
                dismissLoading();
                toast.show(message);
                if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
                    Bundle args = new Bundle();
                    args.putString("user_name", AppConfig.mobile);
                    openActivity(LoginActivity.class, args);
                    finishAll();
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                dismissLoading();
                // The data object is mapped to OrderInfoResult and passed whole as a Serializable
                // extra, with is_ticket set to true.
                OrderInfoResult orderInfoResult = JSON.parseObject(json.optJSONObject("data").toString(), OrderInfoResult.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_ticket",true);
                bundle.putSerializable("order",orderInfoResult);
                openActivity(OrderInfoActivity.class,bundle);
                finish();
            }
        });
    }

    /** 上报的交易结果 (00 正常充值结果写卡成功，01 写卡失败))*/
    public String confirmResult = "01";
    /**
     * The int reported to showAmount, passed to the fail page as confirm_time.
     */
    public int confirmTime = 0;
    /**
     * True only between an indeterminate card answer in showMacCode and the next check in
     * submitTicketInfo; it is also handed to the card-write page.
     */
    public boolean writeUnknownFlag = false;
    public String failMessage = "";

    @Override
    public void onCardInfoRead(String faceNo, String innerNo, String cardType, String cityCode, String cardClass,
                               String cardCertifiedCode, String cardUnicode, String validDate, String beforeDeadline, String nowDeadline, String loadBalance,
                               String chargeAmount, String tradeSerial, String random, String loadMac) {
        // Both identifiers are empty when onNewIntent reports a card read that threw.
        if (TextUtils.isEmpty(faceNo) && TextUtils.isEmpty(innerNo)){
            dismissLoading();
            toast.show("卡片读取异常");
        }else {
            // Only non-empty values overwrite the stored numbers, so a partial read keeps the
            // earlier face or inner number.
            if (!TextUtils.isEmpty(faceNo))
                this.cardFaceNo = faceNo; // 刷卡返回的卡面号和卡内号不为空的情况 用刷卡的卡面号和卡内号赋值
            if (!TextUtils.isEmpty(innerNo))
                cardInnerNo = innerNo;
            // An empty class is how onNewIntent reports a card whose grade differs from the
            // ordered class; since the order already exists, the dialog offers a refund instead of
            // a load.
            if (TextUtils.isEmpty(cardClass)){
                dismissLoading();
                View.OnClickListener left = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                    }
                };
                View.OnClickListener right = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.cancel();
                        showLoading("");
                        // The refund carries the order number, tradeMoney as the amount and the
                        // pay channel as refund type; after success, or an error other than a
                        // token error, queryOrderInfo opens the order detail.
                        RefundRequest refundRequest = new RefundRequest();
                        refundRequest.orderNo = orderNo;
                        refundRequest.payPrice = tradeMoney;
                        refundRequest.refundType = payChannel;
                        ApiRequest.postToServer(ApiRequest.toJson(refundRequest), new ResponseListener() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                queryOrderInfo();
                            }

                            @Override
                            public void onError(int code, String message) {
                                toast.show(message);

                                if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
                                    dismissLoading();
                                    Bundle args = new Bundle();
                                    args.putString("user_name", AppConfig.mobile);
                                    openActivity(LoginActivity.class, args);
                                    finishAll();
                                } else queryOrderInfo();
                            }
                        });
                    }
                };
                Dialog dialog = new Dialog(this,R.style.DialogStyle);
                dialog.setContentView(R.layout.notice_dialog_layout);
                TextView msgText = dialog.findViewById(R.id.msgText);
                // The view with id confirmBtn only closes the dialog; the cancelBtn view runs the
                // refund.
                TextView leftBtn = dialog.findViewById(R.id.confirmBtn);
                TextView rightBtn = dialog.findViewById(R.id.cancelBtn);

                msgText.setText(AppUtils.getString(R.string.error_card_class));
                leftBtn.setText("");
                leftBtn.setOnClickListener(left);
                rightBtn.setText("");
                rightBtn.setOnClickListener(right);
                // Stored in confirmDialog because both click listeners above close it through that
                // field.
                confirmDialog = dialog;
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                return;
            }
            // beforeDeadline receives what onNewIntent passed in that slot, the card's record list
            // string. A non-empty nowDeadline is also copied to AppConfig.pendingDeadline, so a
            // read after an unknown write can look for it.
            this.beforeDeadline = beforeDeadline;
            if (!TextUtils.isEmpty(nowDeadline)){
                this.nowDeadline = nowDeadline;
                AppConfig.pendingDeadline = nowDeadline;
            }
            // The face and inner numbers sent are the ones just read from the card, not the stored
            // fields.
            chargePresenter.submitTicketRecharge(faceNo, innerNo, orderNo, cardType, cityCode,
                    cardClass, cardCertifiedCode, cardUnicode, validDate,
                    loadBalance, chargeAmount, nowDeadline, beforeDeadline, tradeSerial, random, loadMac);
        }
    }

    @Override
    public void showFailure(int code, String errMsg) {
        dismissLoading();
        // Code -100 gets a dialog that touch and back can't dismiss: its left button closes the
        // activity and its right button returns to the pay page. Other codes only toast, and a
        // token error forces login.
        if (code == -100){
            View.OnClickListener left = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorDialog.cancel();
                    finish();
                }
            };
            View.OnClickListener right = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorDialog.cancel();
                            mMonthlyTicketSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
                            showFragment(FRAG_RECHARGE_PAY);
                        }
                    });

                }
            };
            errorDialog = new Dialog(this,R.style.DialogStyle);
            errorDialog.setContentView(R.layout.notice_dialog_layout);
            TextView msgText = errorDialog.findViewById(R.id.msgText);
            TextView leftBtn = errorDialog.findViewById(R.id.confirmBtn);
            TextView rightBtn = errorDialog.findViewById(R.id.cancelBtn);

            msgText.setText(errMsg);
            leftBtn.setText("");
            leftBtn.setOnClickListener(left);
            rightBtn.setText("");
            rightBtn.setOnClickListener(right);
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setCancelable(false);
            errorDialog.show();
        }
        else {
            this.toast.show(errMsg);
            if (TextUtils.equals(AppUtils.getString(R.string.token_error), errMsg)) {
                Bundle args = new Bundle();
                args.putString("user_name", AppConfig.mobile);
                openActivity(LoginActivity.class, args);
                finishAll();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // NFC dispatch is enabled here and disabled in onPause; tags reach the activity through
        // onNewIntent.
        NfcConfig.enableDispatch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NfcConfig.disableDispatch(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ticketPresenter.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each visible fragment is checked, and the visible page together with currentStep picks
        // the action; continue skips the error report at the end of the block.
        for (Fragment f: getSupportFragmentManager().getFragments()
        ) {
            if (f!=null && f.isVisible()){
                // On the discount read-card page, a tap only reads card details through the
                // presenter.
                if (f instanceof ReadCardDiscountFragment && currentStep == 0){
                    chargeHelper.readCardDetails(intent);
                    continue;
                }
                // On the card-write page, the checks below run in order. Most failures are
                // reported through showError on the presenter's ticketView, and a full pass ends
                // in onCardInfoRead with the load session data.
                if (f instanceof ReadCardFragment && currentStep == 1) {
                    showLoading(AppUtils.getString(R.string.writting_card));
                    // Local copies let amount be adjusted for this tap without changing maxAmount.
                    NfcCardPresenter helper = chargeHelper;
                    String faceNo = cardFaceNo;
                    String amount = maxAmount;
                    String expectedCardClass = cardClass;
                    // The MAC from any earlier session is cleared before a new card operator is
                    // built on this tag.
                    helper.mac = "";
                    Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                    if (tag != null) {
                        IsoDep isoDep = IsoDep.get(tag);
                        helper.nfcCard = new NfcCardOperator(isoDep);
                        try {
                            String today = AppUtils.getCurrentDate();
                            TicketView listener;
                            String errorMsg;
                            // Record 0015 and today are both parsed as longs, so a card value
                            // below today's number is rejected as expired; a non-numeric value
                            // throws and ends in the catch below.
                            if (Long.parseLong(helper.nfcCard.readRecord0015()) < Long.parseLong(today)) {
                                // 卡片已过有效期
                                listener = helper.ticketView;
                                errorMsg = AppUtils.getString(R.string.error_card1);
                            } else {
                                helper.nfcCard.getCardClass();
                                String readFaceNo = helper.nfcCard.getCardFaceNum("");
                                // The face number is compared only when one is expected, that is,
                                // when it is not empty and not "0".
                                if (!TextUtils.isEmpty(faceNo) && !"0".equals(faceNo) && !faceNo.equals(readFaceNo)) {
                                    // 与下单时的卡号不一致
                                    listener = helper.ticketView;
                                    errorMsg = AppUtils.getString(R.string.card_num_error);
                                } else {
                                    String readInnerNo = helper.nfcCard.getCardInnerNum("");
                                    String cityCode = helper.nfcCard.readRecord0017();
                                    // Only cards whose record 0017 reads "3650" go on.
                                    if (!TextUtils.equals("3650", cityCode)) {
                                        listener = helper.ticketView;
                                        errorMsg = AppUtils.getString(R.string.error_card);
                                    } else {
                                        String readCardClass = helper.nfcCard.getCardGrade();
                                        // A grade that differs from the expected class is reported
                                        // with a null class, which onCardInfoRead turns into the
                                        // refund dialog.
                                        if (!TextUtils.equals(readCardClass, expectedCardClass)) {
                                            helper.ticketView.onCardInfoRead(readFaceNo, readInnerNo, "5", cityCode, null, null, null,
                                                    null, null, null, null, null, null, null, null);
                                            continue;
                                        }
                                        String expiryDate = helper.nfcCard.readRecord0015();
                                        String counter = helper.nfcCard.readCardResponse("");
                                        helper.readRecordList(5);
                                        // A record list longer than 20 characters is rejected with
                                        // over_time.
                                        if (helper.recordList.length() <= 20) {
                                            String chargeMonth;
                                            if (helper.recordList.length() != 0) {
                                                StringBuffer records = helper.recordList;
                                                // 比较最近一条记录的月份与当前月份
                                                int compare = CryptoUtils.compareNumbers(records.substring(records.length() - 6), today.substring(0, 6));
                                                // When compareNumbers returns -1, the amount is
                                                // reduced by the card counter read as hex, modulo
                                                // 120. With amount "120" and counter "001E" (30),
                                                // days is 90 and amount becomes "90"; with counter
                                                // "0078" (120), days stays 120. A result of 0 or
                                                // less leaves amount unchanged.
                                                if (compare == -1) {
                                                    int days = Integer.parseInt(amount) - Integer.parseInt(counter, 16) % 120;
                                                    if (days > 0) {
                                                        amount = String.valueOf(days);
                                                    }
                                                }
                                                // Up to day 10 with compare -1, the current month is
                                                // loaded. From day 11 with compare -1 or 0, the next
                                                // month is loaded. All other cases are refused with
                                                // not_support_charge.
                                                if (Integer.parseInt(today.substring(6)) <= 10 && compare == -1) {
                                                    chargeMonth = today.substring(0, 6);
                                                } else {
                                                    if (Integer.parseInt(today.substring(6)) <= 10 || compare != -1 && compare != 0) {
                                                        helper.ticketView.showError(AppUtils.getString(R.string.not_support_charge));
                                                        continue;
                                                    }
                                                    chargeMonth = CryptoUtils.nextMonth(today.substring(0, 6));
                                                }
                                            } else {
                                                // With no records, only the day matters: up to day
                                                // 10 the current month is loaded, after it the next
                                                // month.
                                                chargeMonth = Integer.parseInt(today.substring(6)) <= 10 ? today.substring(0, 6)
                                                        : CryptoUtils.nextMonth(today.substring(0, 6));
                                            }
                                            // 圈存初始化响应：余额、联机序号、随机数、MAC1
                                            String loadResponse = helper.nfcCard.recharge("", amount, "000000000000");
                                            // Characters 12–16 of the response are not used; a
                                            // response shorter than 32 characters throws and ends
                                            // in the catch.
                                            String balance = loadResponse.substring(0, 8);
                                            String onlineSeq = loadResponse.substring(8, 12);
                                            String random = loadResponse.substring(16, 24);
                                            String mac1 = loadResponse.substring(24, 32);
                                            // The record list goes in the beforeDeadline slot and
                                            // chargeMonth in the nowDeadline slot; the class
                                            // passed is the card's, which at this point equals the
                                            // expected one.
                                            helper.ticketView.onCardInfoRead(readFaceNo, readInnerNo, "5", cityCode, readCardClass, "0000",
                                                    helper.mac, expiryDate, helper.recordList.toString(), chargeMonth, balance,
                                                    amount, onlineSeq, random, mac1);
                                            continue;
                                        }
                                        listener = helper.ticketView;
                                        errorMsg = AppUtils.getString(R.string.over_time);
                                    }
                                }
                            }
                            // Reached only from a failed check, each of which set both listener
                            // and errorMsg.
                            listener.showError(errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception is reported as all-null data, which onCardInfoRead
                            // shows as a card read error.
                            helper.ticketView.onCardInfoRead(null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null);
                        }
                    }
                }
            }
        }
    }
    /**
     * Moves the step indicator without changing its labels.
     */
    public void setStepIndex(int position){
        mMonthlyTicketSv.setCurrentStep(position).updateViews();
    }
    public void showFragment(int level){
        // Each call uses a new transaction and a fresh arguments bundle, and hides the discount
        // button, which only the pay page shows again.
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        discountBtn.setVisibility(View.GONE);
        switch (level){
            case FRAG_CHARGE_PAY_DISCOUNT:
                mMonthlyTicketCtv.setRightText("",0);
                mMonthlyTicketCtv.setRightContentClickable(false);
                currentStep = 0;
                setStepIndex(1);
                // Page fragments are created once and reused; most get new arguments on each show.
                if (discountPayFragment == null){
                    discountPayFragment = new MonthlyTicketPayDiscountFragment();
                }
                args.putString("cardFaceNo", cardFaceNo);
                args.putString("cardInnerNo", cardInnerNo);
                args.putString("card_calss", cardClass);
                args.putString("file_0001",file0001);
                args.putSerializable("discounts",(Serializable) discounts);
                discountPayFragment.setArguments(args);
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, discountPayFragment);
                break;
            case FRAG_CHARGE_READCARD_DISCOUNT:
                currentStep = 0;
                if (readCardDiscountFragment == null)
                    readCardDiscountFragment = new ReadCardDiscountFragment();
                fragmentTransaction.replace(R.id.monthly_ticket_contianer,readCardDiscountFragment);
                break;
            case FRAG_RECHARGE_PAY:
                discountBtn.setVisibility(View.VISIBLE);
                currentStep = 1;
                setStepIndex(0);
                if (payFragment == null)
                    payFragment = new MonthlyTicketPayFragment();
                // Entering the pay page resets every card identifier to "0", so the next
                // card-write tap has no expected face number unless a later step sets one.
                cardInnerNo = "0";
                cardFaceNo = "0";
                cardType = "0";
                cityCode = "0";
                cardClass = "0";
                fragmentTransaction.replace(R.id.monthly_ticket_contianer,payFragment);
                break;
            case FRAG_CHARGE_READCARD: // 开始刷卡页
                mMonthlyTicketCtv.setRightText("",0);
                mMonthlyTicketCtv.setRightContentClickable(false);
                currentStep = 1;
                setStepIndex(1);
                if (readCardFragment == null)
                    readCardFragment = new ReadCardFragment();
                // The card-write page receives the current step and writeUnknownFlag.
                args.putInt("value", currentStep);
                args.putBoolean("mWriteCardUnknownFlag",writeUnknownFlag);
                readCardFragment.setArguments(args);
                readCardFragment.setListener(this);
                fragmentTransaction.replace(R.id.monthly_ticket_contianer,readCardFragment);
                break;
            case FRAG_CHARGE_FAIL:
                mMonthlyTicketCtv.setRightText(AppUtils.getString(R.string.close), 0);
                mMonthlyTicketCtv.setRightContentClickable(true);
                currentStep = 2;
                setStepIndex(2);
                if (chargeFailFragment == null)
                    chargeFailFragment = new ChargeFailFragment();
                args.putInt("confirm_time", confirmTime);
                args.putString("msg", failMessage);
                chargeFailFragment.setArguments(args);
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, chargeFailFragment);
                break;
            case FRAG_RECHARGE_COMPLETE:
                mMonthlyTicketCtv.setRightText(AppUtils.getString(R.string.complete), 0);
                mMonthlyTicketCtv.setRightContentClickable(true);
                currentStep = 2;
                setStepIndex(2);
                // Arguments are attached only when the complete page is first created, so a reused
                // instance keeps the values from its first show.
                if (completeFragment == null){
                    completeFragment = new ChargeCompleteFragment();
                    args.putString("cardFaceNo", cardFaceNo);
                    args.putString("orderno", orderNo);
                    args.putString("trade_money",tradeMoney);
                    args.putString("trade_date",tradeDate);
                    args.putString("before_deadline", beforeDeadline);
                    args.putString("now_deadline", nowDeadline);
                    completeFragment.setArguments(args);
                }
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, completeFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved; in that case the change may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the title back button: back at step 0 returns to the pay page and consumes
        // the key, other keys go to the superclass, and back at any other step closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentStep == 0) {
            mMonthlyTicketSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
            showFragment(FRAG_RECHARGE_PAY);
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }

    public void onViewClicked() {
        showReadCardStep();
    }

    public void showReadCardStep(){
        // Switches to the second set of step labels before showing the discount read-card page;
        // titleListener and onKeyDown restore the first set when leaving step 0.
        mMonthlyTicketSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step2)).updateViews();
        showFragment(FRAG_CHARGE_READCARD_DISCOUNT);
    }

    public void setConfirmTime(int confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setCardCommandHead(String command) {
        cardCommandHead = command;
    }

    /**
     * Distinct page codes, used only as switch keys in showFragment.
     */
    private static final int FRAG_CHARGE_PAY_DISCOUNT = 2008;
    private static final int FRAG_CHARGE_READCARD_DISCOUNT = 2000;
    private static final int FRAG_RECHARGE_PAY = 2001;
    private static final int FRAG_CHARGE_READCARD = 2004;
    private static final int FRAG_RECHARGE_COMPLETE = 2002;
    private static final int FRAG_CHARGE_FAIL = 2006;
}
