/*
 * Runs a stored-value card top-up screen as a chain of fragment steps chosen by showStep, while
 * presenters report back through the CardDataView, RechargeView and ResultCallback methods. The
 * regular path starts at the online-pay step (2001). onResult creates an order, and
 * showTradeResult then opens the write-card step (2004). There onNewIntent talks to the card over
 * NFC, and onCardRead hands the load data to the recharge presenter. showResult then confirms the
 * load with the backend, and showAmount, showOrderError or onSuccess pick the result page (2002,
 * 2006 or 2007). The discount path reads the card at 2000, queries discounts through showCardData
 * and shows them at 2008. The step field, the card fields, orderNo, tradeMoney and payStatus are
 * shared across these callbacks, so each step relies on earlier ones having filled them.
 */
package com.cylalix.masclient.mvp.ui;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.ConsumHistory;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.fragment.ChargeCompleteFragment;
import com.cylalix.masclient.mvp.fragment.ChargeFailFragment;
import com.cylalix.masclient.mvp.fragment.OnlinePayDiscountFragment;
import com.cylalix.masclient.mvp.fragment.OnlinePayFragment;
import com.cylalix.masclient.mvp.fragment.ReadCardDiscountFragment;
import com.cylalix.masclient.mvp.fragment.ReadCardFragment;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.StepView;

import g.n.a.callbacks.ResultCallback;
import app.config.AppConfig;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.CardDataView;
import app.card.contract.RechargeView;
import app.card.presenter.NfcCardPresenter;
import app.card.presenter.PaymentPresenter;
import app.card.presenter.RechargePresenter;
import app.nfc.NfcDialogHelper;
import app.net.ApiRequest;
import app.nfc.card.NfcCardOperator;
import app.util.NfcConfig;
import base.util.common.res.AppUtils;

import java.io.Serializable;
import java.util.List;

public class EWalletChargeActivity extends BaseActivity implements CardDataView,RechargeView,ResultCallback {

    public CommTitleView mEWalletCtv;
    public StepView mEWalletSv;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    public ReadCardFragment readCardFragment;
    public ChargeFailFragment chargeFailFragment;
    public ReadCardDiscountFragment readCardDiscountFragment;
    public OnlinePayFragment onlinePayFragment;
    public OnlinePayDiscountFragment onlinePayDiscountFragment;
    public ChargeCompleteFragment chargeCompleteFragment;
    /**
     * Coarse stage read by back handling, the title's right button and onNewIntent: 0 for the
     * discount screens (2000, 2008), 1 for online pay and card writing (2001, 2004), 2 for the
     * result pages.
     */
    public int step;
    public Bundle intentBundle;
    public NfcCardPresenter readCardPresenter;
    public PaymentPresenter onlinePayPresenter;
    public String balance;
    /**
     * Card number expected at the write-card step; when it is non-empty, onNewIntent rejects a tag
     * whose face number differs.
     */
    public String cardFaceNo;
    public String cardInnerNo;
    /**
     * Set by showTradeResult or by the is_fill extras, and sent with submitRecharge and every
     * confirmRecharge call.
     */
    public String orderNo;
    /**
     * Top-up amount in the same unit as balance; onCardRead and showResult parse it with
     * Double.parseDouble, so it must be numeric by the time the card is tapped.
     */
    public String tradeMoney;
    /**
     * Stays "01" until showResult stores the backend status. Only "00" lets showAmount
     * report success, so a timer firing before any status arrives shows the failure page.
     */
    public String payStatus = "01";
    public boolean selectAid;
    /**
     * Seconds last passed to showAmount, handed to the failure page as confirm_time.
     */
    public int confirmTime = 0;
    /**
     * Transaction time from showCardInstruct, passed to the completion page.
     */
    public String tradeDate;
    public Dialog dialog;
    public RechargePresenter chargePresenter;
    public List<Discounts> discounts;
    public List<ConsumHistory> consumeHistories;
    /**
     * The card type, city code and class default to "0" and are reset to "0" in step 2001.
     * Order creation always sends them, so they must never be left null by that path.
     */
    public String cardType ="0";
    public String cityCode ="0";
    public String cardClass ="0";
    @Override
    public int getLayoutId() {
        return R.layout.activity_ewallet_charge;
    }

    @Override
    public void initData() {
        NfcDialogHelper.showNfcDialog(this);
        // The extras may be absent. initView then skips prefilling and opens the online-pay step.
        intentBundle = getIntent().getBundleExtra("bundle");
        fragmentManager = getSupportFragmentManager();
        // Besides the discount-flow card read, this presenter holds the NfcCardOperator built in
        // onNewIntent, which showResult reuses to read the balance again.
        readCardPresenter = new NfcCardPresenter(this);
        onlinePayPresenter = new PaymentPresenter(this, this);
        chargePresenter = new RechargePresenter(this);

    }

    @Override
    public void initView() {
        mEWalletCtv.updateHeader(true, AppUtils.getString(R.string.e_wallet_charge),true);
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
        // is_fill resumes an order that already exists: with trade money, order number and card
        // number given, it skips payment and goes straight to writing the card (2004).
        if(intentBundle !=null ){
            if(intentBundle.getBoolean("is_fill")){
                tradeMoney = intentBundle.getString("trade_money");
                orderNo = intentBundle.getString("orderno");
                cardFaceNo = intentBundle.getString("cardno");
                showStep(2004);
                return;
            }
            balance = intentBundle.getString("balance");
            cardFaceNo = intentBundle.getString("cardno");
            selectAid = intentBundle.getBoolean("selectAid");
            consumeHistories = (List<ConsumHistory>) intentBundle.getSerializable("consumeHistoris");
        }
        showStep(2001);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Foreground dispatch is held only while resumed, so tags reach onNewIntent only while
        // this screen is in front; onPause releases it.
        NfcConfig.enableDispatch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NfcConfig.disableDispatch(this);
    }

    @Override
    public void onDiscountChargeClicked() {
        // Switches the step labels to the discount set before opening the discount card-read step;
        // back handling restores the regular set.
        mEWalletSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step2)).updateViews();
        showStep(2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onlinePayPresenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the discount stage (step 0), back returns to the regular online-pay flow with its own
        // step labels instead of leaving the screen. On other steps back finishes the activity;
        // other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& (step == 0)) {
            mEWalletSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
            showStep(2001);
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked; every returned result goes to the payment
        // presenter, and the loading indicator stays until a later callback dismisses it.
        showLoading("加载中...");
        onlinePayPresenter.handleUnionPayResult(data);
    }

    /**
     * Back mirrors onKeyDown. The right button opens trade records during step 1 and closes the
     * screen on the result pages (step 2).
     */
    public CommTitleView.OperateListener operateListener = new CommTitleView.OperateListener() {
        @Override
        public void onBackClick() {
            if(step == 0){
                mEWalletSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
                showStep(2001);
            }else {
                finish();
            }
        }

        @Override
        public void onRightClick() {
            if(step == 1) {
                Bundle bundle = new Bundle();
                // The history list from the launching extras or showCardData is passed on as a
                // Serializable, so the stored List must be a serializable implementation.
                bundle.putSerializable("consumeHistoris", (Serializable) consumeHistories);
                openActivity(TradeRecordActivity.class, bundle);
            }else if(step == 2){
                finish();
            }
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Called when foreground dispatch delivers a tag. Only a visible fragment that matches the
        // current step acts on it, so a tag read on the online-pay or result pages is ignored.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null &&fragment.isVisible()){
                if(fragment instanceof ReadCardDiscountFragment && step == 0){
                    // Discount flow: the presenter reads the card and answers through
                    // showCardData.
                    readCardPresenter.onCardDetected(intent);
                }else if(fragment instanceof ReadCardFragment && step == 1){
                    showLoading(AppUtils.getString(R.string.writting_card));
                    // Write-card flow: the card is driven directly here through the presenter's
                    // operator and callback, with the expected card, order and amount captured
                    // before the reads.
                    NfcCardPresenter presenter = readCardPresenter;
                    String expectedCardNo = cardFaceNo;
                    String currentOrderNo = orderNo;
                    String currentTradeMoney = tradeMoney;
                    presenter.selectAid = selectAid;
                    presenter.tradeMoney = currentTradeMoney;
                    Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                    if (tag != null) {
                        IsoDep isoDep = IsoDep.get(tag);
                        presenter.nfcCard = new NfcCardOperator(isoDep);
                        try {
                            presenter.nfcCard.getCardClass();
                            // A face number that differs from the expected one is reported through
                            // onFailure, and continue skips the load for this fragment.
                            String readCardNo = presenter.nfcCard.getCardFaceNum("00A4040008A000000632010105");
                            if (!TextUtils.isEmpty(expectedCardNo) && !expectedCardNo.equals(readCardNo)) {
                                presenter.rechargeCallback.onFailure(AppUtils.getString(R.string.card_num_error));
                                continue;
                            }
                            String readInnerNo = presenter.nfcCard.getCardInnerNum("00A4040008A000000632010105");
                            String cityCode = presenter.nfcCard.readRecord0017();
                            String cardClass = presenter.nfcCard.getCardGrade();
                            String validDate = presenter.nfcCard.readRecord0015();
                            // response of the initialize-for-load command, split into its fields
                            String loadResponse = presenter.nfcCard.recharge("00A4040008A000000632010105",
                                    presenter.tradeMoney, "210010000001");
                            // Fixed character offsets into the hex response: 0-8 balance, 8-12
                            // transaction counter, 16-24 random, 24-32 MAC; 12-16 is not used. A
                            // response shorter than 32 characters makes substring throw into the
                            // catch below. onCardRead reads the balance as hex cents, so 000003E8
                            // becomes 1000 cents, that is 10.00.
                            String loadBalance = loadResponse.substring(0, 8);
                            String tradeCount = loadResponse.substring(8, 12);
                            String random = loadResponse.substring(16, 24);
                            String mac = loadResponse.substring(24, 32);
                            // The card type is sent as "5" here, not taken from the cardType
                            // field.
                            presenter.rechargeCallback.onCardRead(readCardNo, readInnerNo, currentOrderNo, "5", cityCode, cardClass,
                                    validDate, loadBalance, tradeCount, random, mac);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure in the reads clears the shared card data and reports all
                            // nulls; onCardRead in this class treats empty card and inner numbers
                            // as a read error.
                            AppConfig.cardData = null;
                            presenter.rechargeCallback.onCardRead(null, null, null, null, null, null, null, null, null, null, null);
                        }
                    }
                }
            }
        }
    }

    public void showStep(int type) {
        // Each call opens a fresh transaction and commits it at the end; an unknown type commits
        // an empty one and leaves step unchanged.
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        switch (type) {
            case 2000:
                step = 0;
                if(readCardDiscountFragment == null){
                    readCardDiscountFragment = new ReadCardDiscountFragment();
                }
                fragmentTransaction.replace(R.id.e_wallet_contianer, readCardDiscountFragment);
                break;
            case 2001:
                mEWalletCtv.setRightText(null,0);
                step = 1;
                if(onlinePayFragment == null){
                    onlinePayFragment = new OnlinePayFragment();
                }
                cardType ="0";
                cityCode ="0";
                cardClass ="0";
                // Clearing the balance and card numbers keeps data from an earlier card out of the
                // next order.
                balance = null;
                cardFaceNo = null;
                cardInnerNo = null;
                fragmentTransaction.replace(R.id.e_wallet_contianer, onlinePayFragment);
                break;
            case 2008: //折扣
                mEWalletCtv.setRightText("",0);
                mEWalletCtv.setRightContentClickable(false);
                step = 0;
                showStepIndex(1);
                if(onlinePayDiscountFragment == null){
                    onlinePayDiscountFragment = new OnlinePayDiscountFragment();
                }
                // The discount page gets the card data stored by showCardData and the list from
                // showDiscounts as arguments; discounts must be a serializable list.
                bundle.putString("balance", balance);
                bundle.putString("cardFaceNo", cardFaceNo);
                bundle.putString("cardInnerNo", cardInnerNo);
                bundle.putSerializable("discounts", (Serializable) discounts);
                onlinePayDiscountFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.e_wallet_contianer, onlinePayDiscountFragment);
                break;
            case 2004: //充值
                mEWalletCtv.setRightText("",0);
                mEWalletCtv.setRightContentClickable(false);
                step = 1;
                showStepIndex(1);
                if(readCardFragment == null){
                    readCardFragment = new ReadCardFragment();
                }
                // The write-card notice is shown each time this step is entered, including when
                // the screen resumes an order from the launching extras.
                readCardFragment.showWriteCardNotice(this);
                fragmentTransaction.replace(R.id.e_wallet_contianer, readCardFragment);
                break;
            case 2002:  // 充值完成
                mEWalletCtv.setRightText(AppUtils.getString(R.string.complete),0);
                mEWalletCtv.setRightContentClickable(true);
                step = 2;
                showStepIndex(2);
                if(chargeCompleteFragment == null){
                    chargeCompleteFragment = new ChargeCompleteFragment();
                    bundle.putString("balance", balance);
                    bundle.putString("cardFaceNo", cardFaceNo);
                    bundle.putString("cardInnerNo", cardInnerNo);
                    bundle.putString("orderno", orderNo);
                    bundle.putString("trade_money", tradeMoney);
                    bundle.putString("trade_date", tradeDate);
                    bundle.putBoolean("is_e_wallet", true);
                    chargeCompleteFragment.setArguments(bundle);
                }
                fragmentTransaction.replace(R.id.e_wallet_contianer, chargeCompleteFragment);
                break;
            case 2006:   //  充值失败
                mEWalletCtv.setRightText(AppUtils.getString(R.string.close),0);
                mEWalletCtv.setRightContentClickable(true);
                step = 2;
                showStepIndex(2);
                // The failure fragment is rebuilt on every visit so that its arguments match this
                // outcome: 2006 carries the confirm time and 2007 the unknown flag.
                chargeFailFragment = new ChargeFailFragment();
                bundle.putInt("confirm_time",confirmTime);
                chargeFailFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.e_wallet_contianer, chargeFailFragment);
                break;
            case 2007:   //  未知
                mEWalletCtv.setRightText(AppUtils.getString(R.string.close),0);
                mEWalletCtv.setRightContentClickable(true);
                step = 2;
                showStepIndex(2);
                chargeFailFragment = new ChargeFailFragment();
                bundle.putBoolean("unknow",true);
                chargeFailFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.e_wallet_contianer, chargeFailFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets steps change from callbacks that arrive after the activity
        // saved its state, at the cost of losing that change if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showStepIndex(int current) {
        mEWalletSv.setCurrentStep(current).updateViews();
    }

    public void setConfirmTime(int seconds){
        confirmTime = seconds;
    }

    @Override
    public void showFailure(int code, String message) {
        dismissLoading();
        // Code -100 gets a blocking dialog instead of a toast: one button leaves the screen, the
        // other returns to regular charging with the standard labels. The dialog ignores back and
        // outside touches, so one of the buttons must be used.
        if (code == -100) {
            View.OnClickListener backClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            };
            View.OnClickListener closeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.cancel();
                            mEWalletSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
                            showStep(2001);
                        }
                    });

                }
            };
            dialog = new Dialog(this, R.style.DialogStyle);
            dialog.setContentView(R.layout.notice_dialog_layout);
            TextView msgText = dialog.findViewById(R.id.msgText);
            msgText.setText(message);
            TextView confirmBtn = dialog.findViewById(R.id.confirmBtn);
            TextView rightBtn = dialog.findViewById(R.id.cancelBtn);
            confirmBtn.setText("返回首页");
            confirmBtn.setOnClickListener(backClickListener);
            rightBtn.setText("常规充值");
            rightBtn.setOnClickListener(closeClickListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            toast.show(message);
            // A message equal to the token error string sends the user to login with the stored
            // mobile number and closes every activity.
            if(TextUtils.equals(AppUtils.getString(R.string.token_error),message)) {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", AppConfig.mobile);
                openActivity(LoginActivity.class, bundle);
                finishAll();
            }
        }
    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showMessage(String message) {
        // Backend messages are treated as order failures and pick result page 2006 or 2007.
        showOrderError(message);
    }

    @Override
    public void onRetry() {
        dismissLoading();
    }

    @Override
    public void onLoginValid(Object msg) {
        // A valid-login callback goes straight to the write-card step.
        showStep(2004);
    }

    @Override
    public void showCardInstruct(String instruct, String transTime) {
        // The transaction time is kept for the completion page before the instruction is handed to
        // the card presenter.
        tradeDate = transTime;
        readCardPresenter.handleResult(instruct);
    }

    @Override
    public void showTradeResult(String orderNo, String payTime) {
        // The created order number is stored for submitRecharge and the confirm calls, then the
        // write-card step asks for the card.
        this.orderNo = orderNo;
        dismissLoading();
        showStep(2004);
    }

    @Override
    public void showMacCode(String macKsn) {
        
    }

    @Override
    public void onCancel() {
        // Only sets the result code; the screen stays open.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void showCardData(String balance, String cardFaceNo, String cardInnerNo, boolean selectAid,
        List consumeHistories, String cardType, String cityCode,
        String cardClass, String adaptProvinces) {
        this.balance = balance;
        this.cardFaceNo = cardFaceNo;
        this.cardInnerNo = cardInnerNo;
        this.selectAid = selectAid;
        this.consumeHistories = consumeHistories;
        this.cardType = cardType;
        this.cityCode = cityCode;
        this.cardClass = cardClass;
        // This arrives on the card-reading thread, so the discount query is started on the UI thread.
        // The presenter then posts showDiscounts back, which opens step 2008.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(AppUtils.getString(R.string.loading));
                onlinePayPresenter.queryDiscounts(EWalletChargeActivity.this.cardFaceNo,"1");
            }
        });
    }

    @Override
    public void showDiscounts(List<Discounts> discounts) {
        this.discounts = discounts;
        dismissLoading();
        showStep(2008);
    }

    @Override
    public void onResult(String cardFaceNo, String cardInnerNo, String tradeMoney, String payChannel, String payPrice, String discountNo) {
        // tradeMoney is stored here because onCardRead and showResult need it after payment.
        this.tradeMoney = tradeMoney;
        showLoading("加载中...");
        // An empty discount number means a plain order. Otherwise the discounted price and the
        // discount number are also sent.
        if(TextUtils.isEmpty(discountNo)){
            onlinePayPresenter.createRechargeOrder(cardFaceNo,cardInnerNo,tradeMoney,"01", payChannel ,this.cardType,this.cityCode,this.cardClass);
        }else {
            onlinePayPresenter.createDiscountRechargeOrder(cardFaceNo,cardInnerNo,tradeMoney,"01", payChannel ,this.cardType,this.cityCode,this.cardClass,payPrice,discountNo);
        }
    }

    @Override
    public void showAmount(int seconds) {
        // The seconds are stored first so that a failure page opened here shows them. For example,
        // showAmount(30) while payStatus is still 01 opens page 2006 with confirm_time 30.
        setConfirmTime(seconds);
        if(TextUtils.equals(payStatus,"00")){
            onSuccess();
        }else {
            showOrderError(AppUtils.getString(R.string.write_card_fail));
        }
    }

    @Override
    public void onFinish() {
        // Returns to online pay (2001), which also clears the card fields.
        showStep(2001);
    }

    @Override
    public void onFailure(String error) {
        dismissLoading();
        toast.show(error);
    }

    @Override
    public void showOrderError(String message) {
        dismissLoading();
        // Only a message equal to the write-card-unknown string gives the unknown page (2007); any
        // other text, null included, gives the failure page (2006).
        showStep(TextUtils.equals(message, AppUtils.getString(R.string.write_card_unknown)) ? 2007 : 2006);
    }

    @Override
    public void showRechargeError(String error) {
        toast.show(error);
        showOrderError(error);
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        showStep(2002);
    }

    @Override
    public void onCardRead(String cardNo, String cardInnerNo, String tradeOrderNo, String cardType, String cityCode,
                           String cardClass, String validDate, String cardBalance,
                           String tradeCount, String random, String mac) {
        // Both numbers empty, as in the all-null report from onNewIntent, ends here without
        // contacting the backend.
        if(TextUtils.isEmpty(cardNo)&&TextUtils.isEmpty(cardInnerNo)) {
            dismissLoading();
            toast.show("卡片读取异常");
            return;
        }
        // Only city code "3650" can be topped up here.
        if (!TextUtils.equals("3650", cityCode)) {
            dismissLoading();
            toast.show(AppUtils.getString(R.string.error_card));
            return;
        }

        // cardBalance is hex cents: 00002710 is 10000 cents, that is 100.00. With a trade of 950
        // the total of 1050 exceeds 1000 and the top-up is refused; a total of exactly 1000 is
        // allowed.
        double cardBalanceYuan = Integer.parseInt(cardBalance, 16) / 100.0;
        balance = AppUtils.formatAmount(cardBalanceYuan);
        double canConsume = Double.parseDouble(balance);
        double tradeAmount = Double.parseDouble(tradeMoney);
        if ((canConsume + tradeAmount) > 1000) {
            dismissLoading();
            toast.show(AppUtils.getString(R.string.money_max_1000));
            return;
        }

        // The numbers are stored only after the checks pass. The order number sent is the stored
        // orderNo, not the tradeOrderNo argument, and the balance goes out as the raw hex string.
        this.cardFaceNo = cardNo;
        this.cardInnerNo = cardInnerNo;
        chargePresenter.submitRecharge(cardNo, cardInnerNo, orderNo, cardType, cityCode,
                cardClass, validDate, cardBalance, tradeCount, random, mac);
    }

    @Override
    public void showResult(String tac,String backPayStatus){
        // payStatus is overwritten before branching, so showAmount sees this status unless branch
        // 02 raises it to 00.
        payStatus = backPayStatus;
        switch (backPayStatus){
            case "00":  //成功
                break;
            case "01":
                // 01 sends confirmRecharge with the backRecharge action code and stops, so
                // payStatus stays 01 and a later showAmount opens the failure page.
                chargePresenter.confirmRecharge(cardFaceNo,cardInnerNo, orderNo,
                        ApiRequest.actionCodes.get("backRecharge"));
                return;
            case "02":
                String newBalance=null;
                try {
                    // 02 leaves the outcome open: the balance is read again through the operator
                    // kept from onNewIntent. A failed read leaves newBalance null and takes the
                    // backRecharge path.
                    newBalance = readCardPresenter.nfcCard.getCardBalance("00A4040008A000000632010105");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(TextUtils.isEmpty(newBalance)){
                    chargePresenter.confirmRecharge(cardFaceNo,cardInnerNo, orderNo,
                            ApiRequest.actionCodes.get("backRecharge"));
                    return;
                }
                double newYuan =Double.parseDouble(newBalance);
                double oldYuan =Double.parseDouble(balance);
                double tradeYuan =Double.parseDouble(tradeMoney);
                // compare in cents so that rounding of the sum does not count as a mismatch
                if(Math.round(newYuan * 100) != Math.round((oldYuan + tradeYuan) * 100)){
                    chargePresenter.confirmRecharge(cardFaceNo,cardInnerNo, orderNo,
                            ApiRequest.actionCodes.get("backRecharge"));
                    return;
                }
                payStatus ="00";
                break;
            default:
                // Any other status sends nothing to the backend.
                return;
        }
        // Reached only for 00 and for a matching 02.
        chargePresenter.confirmRecharge(cardFaceNo,cardInnerNo, orderNo, ApiRequest.actionCodes.get("confirm"));
    }

    @Override
    public void onDataError() {
        // A data error is handled like status 01.
        showResult("","01");
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

}
