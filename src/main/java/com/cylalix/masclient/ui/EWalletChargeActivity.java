/*
 * Runs an e-wallet top-up as a series of fragments swapped into one container: the pay page, the
 * discount pages, the card-write page, and a complete or fail page. switchFragment picks the page,
 * sets pageState (0 on the discount and read-card-discount pages, 1 on the pay and write pages, 2
 * on the result pages), and updates the title's right button and the step view. onBackClick,
 * onRightClick, onKeyDown and onNewIntent all branch on pageState. Card, order and amount data
 * live in shared fields that the callbacks fill in; the 2001 pay page resets the card fields.
 * showCardData requests discounts, onResult creates an order, showTradeResult opens the write
 * page, onNewIntent reads and loads the tapped card, onCardRead submits the recharge, showResult
 * confirms or reverses it, and showAmount opens the complete or fail page.
 */
package com.cylalix.masclient.ui;

import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.ConsumHistory;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.fragment.ChargeCompleteFragment;
import com.cylalix.masclient.mvp.fragment.ChargeFailFragment;
import com.cylalix.masclient.mvp.fragment.OnlinePayDiscountFragment;
import com.cylalix.masclient.fragment.OnlinePayFragment;
import com.cylalix.masclient.fragment.ReadCardDiscountFragment;
import com.cylalix.masclient.fragment.ReadCardFragment;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.StepView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import base.util.common.res.AppUtils;

import app.net.ApiRequest;
import app.main.core.mvp.base.BaseActivity;
import app.config.AppConfig;
import app.card.contract.RechargeView;
import app.card.contract.CardDataView;
import g.n.a.callbacks.ResultCallback;
import app.card.presenter.NfcCardPresenter;
import app.card.presenter.PaymentPresenter;
import app.card.presenter.RechargePresenter;
import app.nfc.NfcDialogHelper;
import app.util.NfcConfig;
import app.nfc.card.NfcCardOperator;

import java.io.Serializable;
import java.util.List;

/**
 * 电子钱包充值
 */

public class EWalletChargeActivity extends BaseActivity implements RechargeView,
        CardDataView, ResultCallback {
    /**
     * Bound from the layout by EWalletChargeActivity_ViewBinding, and null again after unbind.
     */
    public CommTitleView mEWalletCtv;
    public StepView mEWalletSv;

    /**
     * Result codes compared against the result string in showResult and against writeResult in
     * showAmount.
     */
    private static final String confirmSuccess = "00";
    private static final String confirmFail = "01";
    /**
     * Starts as confirmFail, so showAmount shows the fail page unless showResult has set
     * confirmSuccess.
     */
    public String writeResult = confirmFail;

    //当前fragment
    public int pageState;

    /**
     * Reassigned by every switchFragment call, because a committed transaction cannot be reused.
     */
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;
    /**
     * switchFragment creates these lazily and reuses them, except chargeFailFragment, which is
     * rebuilt on every fail page.
     */
    public OnlinePayFragment onlinePayFragment;
    public ReadCardFragment readCardFragment;
    public ChargeCompleteFragment chargeCompleteFragment;
    public ChargeFailFragment chargeFailFragment;
    public ReadCardDiscountFragment readCardDiscountFragment;
    public OnlinePayDiscountFragment discountFragment;
    /**
     * onNewIntent gives it a new card operator on each tap and reports reads through its
     * rechargeCallback.
     */
    public NfcCardPresenter cardReader;
    public RechargePresenter tradePresenter;
    public PaymentPresenter chargePresenter;

    /**
     * Decimal amount string that showResult and onCardRead parse with Double.parseDouble; it is
     * set from the intent bundle or by onResult.
     */
    public String tradeMoney;
    /**
     * Set from the intent bundle or by showTradeResult, and passed to submitRecharge and
     * confirmRecharge.
     */
    public String orderNo;
    public Bundle intentBundle;
    public Dialog dialog;

    /**
     * Decimal string; the 2001 page sets it to null, and onCardRead overwrites it from the card's
     * hex balance.
     */
    public String balance; // 余额
    public String cardNo; // 卡号
    public String cardInnerNo;// 内部编号
    public boolean selectAid;
    /**
     * Sent to TradeRecordActivity when the right title button is pressed on page state 1.
     */
    public List<ConsumHistory> consumeHistories;

    /**
     * Stored by showCardInstruct and passed to the complete page as trade_date.
     */
    public String tradeDate;
    /**
     * Set through setConfirmTime and passed to the fail page as confirm_time.
     */
    public int confirmTime = 0;
    public List<Discounts> discounts;

    /**
     * The 2001 page restores these defaults, showCardData overwrites them, and onResult sends them
     * when it creates an order.
     */
    public String cardType = "0";
    public String cityCode = "0";
    public String cardClass = "0";

    //标题key按钮
    public CommTitleView.OperateListener operateListener = new CommTitleView.OperateListener() {
        @Override
        public void onBackClick() {
            // Page state 0 covers only the discount pages, so back there returns to the pay page
            // and restores the step labels that onDiscountChargeClicked replaced; on any other
            // page back closes the activity.
            if (pageState == 0) {
                mEWalletSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step))
                        .updateViews();
                switchFragment(2001);
            } else {
                finish();
            }
        }

        @Override
        public void onRightClick() {
            // The right button opens trade records on page state 1 and closes the activity on the
            // state 2 result pages.
            if (pageState == 1) {
                Bundle bundle = new Bundle();
                // Uses the same "consumeHistoris" key that initView reads from the intent bundle.
                bundle.putSerializable("consumeHistoris", (Serializable) consumeHistories);
                openActivity(TradeRecordActivity.class, bundle);
            } else if (pageState == 2) {
                finish();
            }
        }
    };

    @Override
    public void showResult(String orderNo, String result) {
        writeResult = result;
        // Chooses between the confirm and backRecharge action codes. On "02" the card is read
        // again, and the load is confirmed only if the new balance equals the old balance plus the
        // amount, to the cent.
        switch (result) {
            case confirmFail:
                tradePresenter.confirmRecharge(cardNo, cardInnerNo, this.orderNo, ApiRequest.actionCodes.get("backRecharge"));
                break;

            case "02":
                String newBalance = null;
                try {
                    // If this throws, newBalance stays null and takes the same reversal path as a
                    // mismatch.
                    newBalance = cardReader.nfcCard.getCardBalance("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(newBalance)) {
                    tradePresenter.confirmRecharge(cardNo, cardInnerNo, this.orderNo, ApiRequest.actionCodes.get("backRecharge"));
                } else {
                    double newBalanceNum = Double.parseDouble(newBalance);
                    double balanceNum = Double.parseDouble(balance);
                    double tradeM = Double.parseDouble(tradeMoney);
                    // Comparing in whole cents avoids floating-point error: balance 10.50 plus
                    // amount 20 gives round(3050.0) = 3050, which matches a card balance of 30.50.
                    if (Math.round(newBalanceNum * 100) != Math.round((tradeM + balanceNum) * 100)) {
                        tradePresenter.confirmRecharge(cardNo, cardInnerNo, this.orderNo, ApiRequest.actionCodes.get("backRecharge"));
                    } else {
                        // Only this line and the confirmSuccess case leave writeResult at
                        // confirmSuccess, which showAmount needs before it opens the complete
                        // page.
                        writeResult = confirmSuccess;
                        tradePresenter.confirmRecharge(cardNo, cardInnerNo, this.orderNo, ApiRequest.actionCodes.get("confirm"));
                    }
                }
                break;

            case confirmSuccess:
                tradePresenter.confirmRecharge(cardNo, cardInnerNo, this.orderNo, ApiRequest.actionCodes.get("confirm"));
                break;
            // Any other code sends no confirmation, and writeResult keeps that code.
            default:
                break;
        }
    }

    @Override
    public void showFailure(int errorCode, String errorMsg) {
        dismissLoading();
        // Error code -100 opens a dialog that cannot be dismissed: confirm closes the activity and
        // cancel returns to the pay page. Any other code shows a toast and, if the message is the
        // token_error text, opens the login screen with the stored mobile number and finishes all
        // activities.
        if (errorCode == -100) {
            View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            };
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.cancel();
                            mEWalletSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step))
                                    .updateViews();
                            switchFragment(2001);
                        }
                    });
                }
            };
            Dialog dialog = new Dialog(this, R.style.DialogStyle);
            dialog.setContentView(R.layout.notice_dialog_layout);
            TextView msgText = dialog.findViewById(R.id.msgText);
            msgText.setText(errorMsg);
            TextView confirmBt = dialog.findViewById(R.id.confirmBtn);
            TextView cancelBt = dialog.findViewById(R.id.cancelBtn);
            confirmBt.setText("");
            confirmBt.setOnClickListener(confirmListener);
            cancelBt.setText("");
            cancelBt.setOnClickListener(cancelListener);
            // The listeners read this field when clicked, so it must point at this dialog before
            // it is shown.
            this.dialog = dialog;
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setCancelable(false);
            this.dialog.show();
        } else {
            toast.show(errorMsg);

            if (TextUtils.equals(AppUtils.getString(R.string.token_error), errorMsg)) {
                //token已过期，重新登陆
                Bundle bundle = new Bundle();
                bundle.putString("user_name", AppConfig.mobile);
                openActivity(LoginActivity.class, bundle);
                finishAll();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // NFC dispatch is enabled only between onResume and onPause, where it is turned off again.
        NfcConfig.enableDispatch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NfcConfig.disableDispatch(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only visible fragments are acted on. On the read-card discount page at state 0 the
        // intent goes to cardReader; on the write page at state 1 the card is read and loaded
        // right here.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            if (fragment instanceof ReadCardDiscountFragment && pageState == 0) {
                cardReader.onCardDetected(intent);
            } else if (fragment instanceof ReadCardFragment && pageState == 1) {
                showLoading(AppUtils.getString(R.string.writting_card));
                // Copies selectAid and the amount into the presenter before its card operator is
                // built.
                cardReader.selectAid = selectAid;
                cardReader.tradeMoney = tradeMoney;
                Tag mTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                if (mTag != null) {
                    IsoDep isoDep = IsoDep.get(mTag);
                    // A new operator on each tap, so reads and the load go to the card just
                    // presented.
                    cardReader.nfcCard = new NfcCardOperator(isoDep);
                    try {
                        cardReader.nfcCard.getCardClass();
                        String cardNo = cardReader.nfcCard.getCardFaceNum("");
                        // When a card number is already known, a different card is rejected
                        // through onFailure; when none is known, any card is accepted.
                        if (!TextUtils.isEmpty(this.cardNo) && !this.cardNo.equals(cardNo)) {
                            cardReader.rechargeCallback.onFailure(AppUtils.getString(R.string.card_num_error));
                        } else {
                            String innerNo = cardReader.nfcCard.getCardInnerNum("");
                            String cityCode = cardReader.nfcCard.readRecord0017();
                            String cardClass = cardReader.nfcCard.getCardGrade();
                            String validDate = cardReader.nfcCard.readRecord0015();
                            String loadResponse = cardReader.nfcCard.recharge("", cardReader
                                    .tradeMoney, "");
                            // Splits the load response at fixed character offsets: 0-8 balance,
                            // 8-12 count, 16-24 random, 24-32 mac. A response shorter than 32
                            // characters throws, and the catch below handles it.
                            String cardBalance = loadResponse.substring(0, 8);
                            String tradeCount = loadResponse.substring(8, 12);
                            String random = loadResponse.substring(16, 24);
                            String mac = loadResponse.substring(24, 32);

                            cardReader.rechargeCallback.onCardRead(cardNo, innerNo, orderNo, "", cityCode,
                                    cardClass, validDate, cardBalance, tradeCount, random, mac);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any card error is reported as eleven nulls; this activity's onCardRead
                        // treats empty card and inner numbers as a read failure.
                        cardReader.rechargeCallback.onCardRead(null, null, null, null, null, null, null,
                                null, null, null, null);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ewallet_charge;
    }

    @Override
    public void initData() {
        NfcDialogHelper.showNfcDialog(this);
        // The bundle is nested under the "bundle" extra and may be null, which initView handles.
        intentBundle = getIntent().getBundleExtra("bundle");
        fragmentManager = getSupportFragmentManager();
        cardReader = new NfcCardPresenter(this);
        chargePresenter = new PaymentPresenter(this, this);
        tradePresenter = new RechargePresenter(this);
    }

    @Override
    public void initView() {
        mEWalletCtv.updateHeader(true, AppUtils.getString(R.string.e_wallet_charge), true);
        mEWalletCtv.setBackOperate(true);
        mEWalletSv.setCurrentStep(0)
                .setLabels(AppUtils.getStringArray(R.array.e_wallet_step))
                .setPlaceholder(AppUtils.dp2px(10.0F))
                .setLineHeight(AppUtils.dp2px(2))
                .setNormalColor(AppUtils.getColor(R.color.gray))
                .setProgressColor(AppUtils.getColor(R.color.green))
                .setRadius(AppUtils.dp2px(4))
                .updateViews();
        mEWalletCtv.setOperateListener(operateListener);

        // With is_fill set, the flow goes straight to the write page using the stored amount,
        // order number and card number. Otherwise the caller's card data is read and the pay page
        // opens.
        if (intentBundle != null) {
            boolean goToWriteCard = intentBundle.getBoolean("is_fill");

            if (goToWriteCard) {
                tradeMoney = intentBundle.getString("trade_money");
                orderNo = intentBundle.getString("orderno");
                cardNo = intentBundle.getString("cardno");
                switchFragment(2004);
            } else {
                balance = intentBundle.getString("balance");
                cardNo = intentBundle.getString("cardno");
                selectAid = intentBundle.getBoolean("selectAid");
                // Unchecked cast of the serialized list stored under "consumeHistoris".
                consumeHistories = (List<ConsumHistory>) intentBundle.getSerializable
                        ("consumeHistoris");
                switchFragment(2001);
            }
        } else {
            switchFragment(2001);
        }
    }

    /**
     * Builds a new transaction and Bundle on each call, replaces the contents of
     * e_wallet_contianer, and commits with commitAllowingStateLoss so a switch made after state
     * has been saved does not throw. An unknown fragType commits an empty transaction.
     */
    public void switchFragment(int fragType) {
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        switch (fragType) {
            // Pay page, state 1: it clears the right text and resets the card fields to null or
            // "0" for the next card.
            case 2001:
                mEWalletCtv.setRightText(null, 0);
                pageState = 1;
                if (onlinePayFragment == null) {
                    onlinePayFragment = new OnlinePayFragment();
                }
                this.balance = null;
                this.cardNo = null;
                this.cardType = "0";
                this.cityCode = "0";
                this.cardClass = "0";
                this.cardInnerNo = null;
                fragmentTransaction.replace(R.id.e_wallet_contianer, onlinePayFragment);
                break;

            // Read-card discount page, state 0; the title and step are left as they were.
            case 2000:
                pageState = 0;
                if (readCardDiscountFragment == null) {
                    readCardDiscountFragment = new ReadCardDiscountFragment();
                }
                fragmentTransaction.replace(R.id.e_wallet_contianer, readCardDiscountFragment);
                break;
            // Write page, state 1, step 1: the right button is blank and disabled, and the write
            // notice is shown before the swap.
            case 2004:
                mEWalletCtv.setRightText("", 0);
                mEWalletCtv.setRightContentClickable(false);
                pageState = 1;
                setStep(1);
                if (readCardFragment == null) {
                    readCardFragment = new ReadCardFragment();
                }
                readCardFragment.showWriteCardNotice(this);
                fragmentTransaction.replace(R.id.e_wallet_contianer, readCardFragment);
                break;
            case 2002:
                mEWalletCtv.setRightText(AppUtils.getString(R.string.complete), 0);
                mEWalletCtv.setRightContentClickable(true);
                pageState = 2;
                setStep(2);
                // Arguments are set only on first creation, so a reused complete page keeps the
                // values it first received.
                if (chargeCompleteFragment == null) {
                    chargeCompleteFragment = new ChargeCompleteFragment();
                    bundle.putString("balance", balance);
                    bundle.putString("cardFaceNo", cardNo);
                    bundle.putString("cardInnerNo", cardInnerNo);
                    bundle.putString("orderno", orderNo);
                    bundle.putString("trade_money", tradeMoney);
                    bundle.putString("trade_date", tradeDate);
                    bundle.putBoolean("is_e_wallet", true);
                    chargeCompleteFragment.setArguments(bundle);
                }
                fragmentTransaction.replace(R.id.e_wallet_contianer, chargeCompleteFragment);
                break;
            case 2006:
                mEWalletCtv.setRightText(AppUtils.getString(R.string.close), 0);
                mEWalletCtv.setRightContentClickable(true);
                pageState = 2;
                setStep(2);
                // Rebuilt each time so its arguments carry the current confirmTime; 2007 passes
                // the unknow flag instead.
                chargeFailFragment = new ChargeFailFragment();
                bundle.putInt("confirm_time", confirmTime);
                chargeFailFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.e_wallet_contianer, chargeFailFragment);
                break;
            case 2007:
                mEWalletCtv.setRightText(AppUtils.getString(R.string.close), 0);
                mEWalletCtv.setRightContentClickable(true);
                pageState = 2;
                setStep(2);
                chargeFailFragment = new ChargeFailFragment();
                bundle.putBoolean("unknow", true);
                chargeFailFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.e_wallet_contianer, chargeFailFragment);
                break;
            case 2008:
                mEWalletCtv.setRightText("", 0);
                mEWalletCtv.setRightContentClickable(false);
                pageState = 0;
                setStep(1);
                // Discount page, state 0: it gets fresh arguments every time, carrying the card
                // data and the discounts list.
                if (discountFragment == null) {
                    discountFragment = new OnlinePayDiscountFragment();
                }
                bundle.putString("balance", balance);
                bundle.putString("cardFaceNo", cardNo);
                bundle.putString("cardInnerNo", cardInnerNo);
                bundle.putSerializable("discounts", (Serializable) discounts);
                discountFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.e_wallet_contianer, discountFragment);
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onFailure(String error) {
        dismissLoading();
        toast.show(error);
    }

    public void setConfirmTime(int time) {
        this.confirmTime = time;
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showMacCode(String msg) {

    }

    /**
     * Finishing returns to the pay page, which also clears the card fields.
     */
    @Override
    public void onFinish() {
        switchFragment(2001);
    }

    public void setStep(int step) {
        mEWalletSv.setCurrentStep(step).updateViews();
    }

    @Override
    public void onDataError() {
        // Treated like a confirmFail result, so the load is reversed.
        showResult("", confirmFail);
    }

    @Override
    public void showOrderError(String message) {
        dismissLoading();
        // Only the exact write_card_unknown text opens the unknown-result page; any other message
        // opens the fail page.
        if (TextUtils.equals(message, AppUtils.getString(R.string.write_card_unknown))) {
            switchFragment(2007);
        } else {
            switchFragment(2006);
        }
    }

    @Override
    public void hideLoading() {
        showLoading(AppUtils.getString(R.string.loading));
    }

    @Override
    public void showMessage(String errorCode) {
        showOrderError(errorCode);
    }

    @Override
    public void showRechargeError(String errorMsg) {
        toast.show(errorMsg);
        showOrderError(errorMsg);
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        switchFragment(2002);
    }

    @Override
    public void onRetry() {
        dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showLoading("");
        chargePresenter.handleUnionPayResult(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chargePresenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on page state 0 returns to the pay page and consumes the event; back anywhere else
        // finishes the activity; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageState == 0) {
            mEWalletSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step))
                    .updateViews();
            switchFragment(2001);
            return true;
        } else {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            finish();
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDiscountChargeClicked() {
        // Swaps in the e_wallet_step2 labels, which back and onBackClick later restore to
        // e_wallet_step.
        mEWalletSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step2))
                .updateViews();
        switchFragment(2000);
    }

    @Override
    public void showCardData(String balance, String cardFaceNo, String cardInnerNo,
                             boolean selectAid, List consumeHistories,
                             String cardType, String cityCode, String cardClass, final String adaptProvinces) {
        this.balance = balance;
        this.cardNo = cardFaceNo;
        this.cardInnerNo = cardInnerNo;
        this.selectAid = selectAid;
        this.consumeHistories = consumeHistories;
        this.cardType = cardType;
        this.cityCode = cityCode;
        this.cardClass = cardClass;
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(AppUtils.getString(R.string.loading));
                chargePresenter.queryDiscounts(cardNo, "1");
            }
        });

    }

    @Override
    public void onLoginValid(Object response) {
        switchFragment(2004);
    }

    @Override
    public void onResult(String cardFaceNo, String cardInnerNo, String tradeMoney, String payChannel,
                         String payPrice, String discountNo) {
        this.tradeMoney = tradeMoney;
        showLoading("");
        if (TextUtils.isEmpty(discountNo)) {
            chargePresenter.createRechargeOrder(cardFaceNo, cardInnerNo, tradeMoney, "01",
                    payChannel, cardType, cityCode, cardClass);
        } else {
            chargePresenter.createDiscountRechargeOrder(cardFaceNo, cardInnerNo, tradeMoney, "01",
                    payChannel, cardType, cityCode, cardClass, payPrice, discountNo);
        }
    }

    @Override
    public void showCardInstruct(String cardData, String tradeDate) {
        this.tradeDate = tradeDate;
        cardReader.handleResult(cardData);
    }

    @Override
    public void showDiscounts(List<Discounts> discounts) {
        this.discounts = discounts;
        dismissLoading();
        switchFragment(2008);
    }

    @Override
    public void showAmount(int time) {
        setConfirmTime(time);
        if (TextUtils.equals(writeResult, confirmSuccess)) {
            onSuccess();
        } else {
            showOrderError(AppUtils.getString(R.string.write_card_fail));
        }
    }

    @Override
    public void onCardRead(String cardNo, String innerNo, String orderNo, String cardType,
                           String cityCode, String cardClass, String validDate,
                           String cardBalance, String tradeCount, String random, String
                                   mac) {
        if ((TextUtils.isEmpty(cardNo) && TextUtils.isEmpty(innerNo))) {
            dismissLoading();
            toast.show("卡片读取异常");
        } else {
            if (!TextUtils.equals("3650", cityCode)) {
                dismissLoading();
                toast.show(AppUtils.getString(R.string.error_card));
            } else {
                // 前 8 位十六进制为卡内余额（分）
                double balance = Integer.parseInt(cardBalance, 16);
                // The hex balance is in cents: "00002710" parses to 10000, which divides to 100.0.
                this.balance = AppUtils.formatAmount(balance / 100.0);
                double currentBalance = Double.parseDouble(this.balance);
                double tradeM = Double.parseDouble(tradeMoney);
                // The limit is strictly greater than: balance 10.00 plus amount 990 equals 1000
                // and is allowed, but plus 995 is rejected.
                if (currentBalance + tradeM > 1000) {
                    dismissLoading();
                    toast.show(AppUtils.getString(R.string.money_max_1000));
                } else {
                    this.cardNo = cardNo;
                    this.cardInnerNo = innerNo;
                    tradePresenter.submitRecharge(cardNo, innerNo, this.orderNo, cardType, cityCode, cardClass,
                            validDate, cardBalance, tradeCount, random, mac);
                }
            }
        }
    }

    @Override
    public void showTradeResult(String orderNo, String payTime) {
        this.orderNo = orderNo;
        dismissLoading();
        switchFragment(2004);
    }

    @Override
    public void onCancel() {
        onLoginValid(0);
    }
}
