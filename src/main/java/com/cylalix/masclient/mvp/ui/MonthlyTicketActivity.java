/*
 * Runs a monthly ticket top-up for an NFC transit card as a series of pages swapped into one
 * container, with the step bar and title bar kept in step. A first tap on the discount read page
 * stores the card's numbers and asks for discounts. Confirming a price creates an order, and a
 * second tap on the ticket read page checks the card, picks the month to load and starts the load.
 * Server replies then pass through the card presenter and a MAC exchange to onRetry, which
 * confirms the load, reverses it, or marks the write as unknown for a later check. The card
 * numbers, orderNo, amount, deadlines, payResult, writeCardUnknown and currentStep live in fields
 * shared by these callbacks, and currentStep decides how back presses and NFC taps are handled.
 */
package com.cylalix.masclient.mvp.ui;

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
import com.cylalix.masclient.mvp.bean.pojo.OrderRequest;
import com.cylalix.masclient.mvp.bean.pojo.RefundRequest;
import com.cylalix.masclient.mvp.fragment.ChargeCompleteFragment;
import com.cylalix.masclient.mvp.fragment.ChargeFailFragment;
import com.cylalix.masclient.mvp.fragment.MonthlyTicketPayDiscountFragment;
import com.cylalix.masclient.mvp.fragment.MonthlyTicketPayFragment;
import com.cylalix.masclient.mvp.fragment.ReadCardDiscountFragment;
import com.cylalix.masclient.mvp.fragment.ReadCardFragment;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.StepView;

import app.nfc.NfcDialogHelper;
import app.nfc.card.NfcCardOperator;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.ResponseListener;
import g.n.a.callbacks.OrderCallback;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.TicketView;
import app.card.contract.RechargeView;
import app.card.presenter.NfcCardPresenter;
import app.card.presenter.PaymentPresenter;
import app.card.presenter.RechargePresenter;
import app.util.CryptoUtils;
import app.util.NfcConfig;
import base.util.common.res.AppUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 月票充值
 */
public class MonthlyTicketActivity extends BaseActivity implements TicketView, OrderCallback, RechargeView {
    //**标题栏**//
    public CommTitleView mMonthlyTicketCtv;

    /**
     * The card identity fields start at "0", and showFragment(CHARGE_PAY) sets them back to "0".
     * The tap handler in onNewIntent treats an empty or "0" face number as no expected card, so
     * any card is accepted until one has been read or passed in.
     */
    public String cardInnerNo = "0";
    public String cardFaceNo = "0"; //卡面号
    public String cardType = "0";//卡类型
    public String cityCode = "0";//城市代码

    /**
     * cardClass is filled from the launch bundle, from onConfirm or from submitTicketInfo. The
     * write tap compares it with the class read from the card before loading anything.
     */
    public String cardClass = "0"; //卡类别

    /**************************************** logic ******************************************/

    public CommTitleView.OperateListener titleListener = new CommTitleView.OperateListener() {
        @Override
        public void onBackClick() {
            if (currentStep == 0) {
                mMonthlyTicketSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
                showFragment(CHARGE_PAY);
            } else {
                finish();
            }
        }

        @Override
        public void onRightClick() {
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same back rule as the title bar. On other steps back finishes the activity, and false
        // still lets the default key handling run; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentStep == 0) {
            mMonthlyTicketSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
            showFragment(CHARGE_PAY);
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        finish();
        return false;
    }

    //**步骤条**//
    public StepView mMonthlyTicketSv;
    //**读卡**//
    public void onViewClicked() {
        startDiscountRead();
    }

    /**
     * These constants are page keys used only by showFragment; they just need to be distinct from
     * each other.
     */
    private static final int DISCOUNT_READCARD = 2000;
    private static final int CHARGE_PAY = 2001;
    private static final int CHARGE_COMPLETE = 2002;
    private static final int TICKET_READCARD = 2004; //月票读卡
    private static final int CHARGE_FAIL = 2006;   //月票充值失败
    private static final int PAY_DISCOUNTS = 2008; //月票充值优惠

    /**
     * The card class dialog from onCardInfoRead; its button listeners cancel it through this
     * field, so the field is assigned before the dialog is shown.
     */
    public Dialog confirmDialog;

    /**
     * Kept from submitTicketCommand and later put in front of the server MAC in onRetry.
     */
    public String sessionCode;

    /**
     * Seconds received in showAmount, handed to the fail page as confirm_time.
     */
    public int confirmTime = 0;
    public String nowDeadline;
    public String payChannel;
    public String beforeDeadline;

    /**
     * Starts as "01", so showAmount shows the failure page unless onRetry or the unknown write
     * check has set "00".
     */
    public String payResult = "01";
    public String failMessage = "";
    public String tradeDate; //交易日期
    /**
     * The list from showDiscounts, put into the discount pay page's arguments. The cast to
     * Serializable requires the delivered list to be serializable.
     */
    public List<Discounts> discounts;

    public Dialog errorDialog;

    public NfcCardPresenter cardPresenter;
    public String tradeMoney;
    public String orderNo;
    public String amount; //充值的金额
    public String fileData;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public ReadCardDiscountFragment readCardDiscountFragment; //优惠读卡
    public MonthlyTicketPayFragment payFragment; //月票充值支付
    public ChargeCompleteFragment chargeCompleteFragment; //充值完成
    public ReadCardFragment readCardFragment; //月票读卡
    public ChargeFailFragment chargeFailFragment; //充值失败
    public MonthlyTicketPayDiscountFragment payDiscountFragment; //优惠支付
    /**
     * Set when the card answers neither "00" nor "01" after the MAC. The read page gets it as
     * mWriteCardUnknownFlag, and the next complete read in submitTicketInfo then checks the card's
     * deadlines instead of starting a new order.
     */
    public boolean writeCardUnknown = false;
    public PaymentPresenter orderPresenter;
    public RechargePresenter chargePresenter;
    public View discountBtn;
    /**
     * Set to 0 on the two discount pages, 1 on the pay and ticket read pages, and 2 on the result
     * pages. Back handling and the tap routing in onNewIntent both read it.
     */
    public int currentStep;

    /**
     * The "bundle" extra. When it is present, initView resumes an order that already exists and
     * goes straight to the ticket read page.
     */
    public Bundle argsBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_monthly_ticket;
    }

    @Override
    public void initData() {
        NfcDialogHelper.showNfcDialog(this);
        argsBundle = getIntent().getBundleExtra("bundle");
        fragmentManager = getSupportFragmentManager();
        cardPresenter = new NfcCardPresenter(this);
        orderPresenter = new PaymentPresenter(this, this);
        chargePresenter = new RechargePresenter(this);

    }

    @Override
    public void initView() {
        //**标题栏**/
        mMonthlyTicketCtv.updateHeader(true, AppUtils.getString(R.string.month_ticket_charge), true);
        mMonthlyTicketCtv.setBackOperate(true);
        // The step bar starts at index 0 with the e_wallet_step labels; later pages move it
        // through setStep.
        mMonthlyTicketSv.setCurrentStep(0)//当前步骤索引
                .setLabels(AppUtils.getStringArray(R.array.e_wallet_step))
                .setPlaceholder(AppUtils.dp2px(10.0F))
                .setLineHeight(AppUtils.dp2px(2))
                .setNormalColor(AppUtils.getColor(R.color.gray))
                .setProgressColor(AppUtils.getColor(R.color.green))
                .setRadius(AppUtils.dp2px(4))
                .updateViews();
        mMonthlyTicketCtv.setOperateListener(titleListener);
        // With a bundle, the order number, money, face number, class and pay channel come from it,
        // and the amount to load is fixed at 120. The face number then ties the write tap to that
        // card.
        if (null != argsBundle) {
            tradeMoney = argsBundle.getString("trade_money");
            orderNo = argsBundle.getString("orderno");
            cardFaceNo = argsBundle.getString("cardno");
            cardClass = argsBundle.getString("card_type");
            argsBundle.getBoolean("is_order_info");
            payChannel = argsBundle.getString("pay_channel");

            amount = String.valueOf(120);

            showFragment(TICKET_READCARD);
        } else {
            showFragment(CHARGE_PAY);
        }
    }

    //读卡页面
    public void startDiscountRead() {
        // e_wallet_step2 is the discount route's label set; going back out of that route restores
        // e_wallet_step.
        mMonthlyTicketSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step2)).updateViews();
        showFragment(DISCOUNT_READCARD);
    }

    //处理Fragment
    public void showFragment(int fragmentIndex) {
        // Each call uses a new transaction and argument bundle. The discount button is hidden
        // first and only the pay page shows it again.
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        discountBtn.setVisibility(View.GONE);
        switch (fragmentIndex) {
            case CHARGE_PAY:
                discountBtn.setVisibility(View.VISIBLE);
                // The pay page sets currentStep to 1 but the bar index to 0. It also clears the
                // card identity so a previous card's numbers cannot reach the next order.
                currentStep = 1;
                setStep(0);
                if (payFragment == null) {
                    payFragment = new MonthlyTicketPayFragment();
                }
                cardInnerNo = "0";
                cardFaceNo = "0";
                cardType = "0";
                cityCode = "0";
                cardClass = "0";
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, payFragment);
                break;
            case DISCOUNT_READCARD:
                currentStep = 0;
                // Each page fragment is created once and reused; later calls replace it into the
                // container again, with new arguments only where the case puts them.
                if (readCardDiscountFragment == null) {
                    readCardDiscountFragment = new ReadCardDiscountFragment();
                }
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, readCardDiscountFragment);
                break;
            case PAY_DISCOUNTS:
                // An empty, non-clickable right button on the discount and read pages keeps the
                // title's right action, which finishes the activity, out of reach in mid-flow.
                mMonthlyTicketCtv.setRightText("", 0);
                mMonthlyTicketCtv.setRightContentClickable(false);
                currentStep = 0;
                setStep(1);
                if (payDiscountFragment == null) {
                    payDiscountFragment = new MonthlyTicketPayDiscountFragment();
                }
                // The discount pay page gets the card data stored by submitTicketInfo, including
                // the raw file data; card_calss is the key the class is stored under.
                args.putString("cardFaceNo", cardFaceNo);
                args.putString("cardInnerNo", cardInnerNo);
                args.putString("card_calss", cardClass);
                args.putString("file_0001", fileData);
                args.putSerializable("discounts", (Serializable) discounts);
                payDiscountFragment.setArguments(args);
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, payDiscountFragment);
                break;
            case TICKET_READCARD:
                mMonthlyTicketCtv.setRightText("", 0);
                mMonthlyTicketCtv.setRightContentClickable(false);
                currentStep = 1;
                setStep(1);
                if (readCardFragment == null) {
                    readCardFragment = new ReadCardFragment();
                }
                // value carries currentStep, which is 1 at this point.
                args.putInt("value", currentStep);
                args.putBoolean("mWriteCardUnknownFlag", writeCardUnknown);
                readCardFragment.setArguments(args);
                readCardFragment.setOnResultListener(this);
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, readCardFragment);
                break;
            case CHARGE_COMPLETE:
                mMonthlyTicketCtv.setRightText(AppUtils.getString(R.string.complete), 0);
                mMonthlyTicketCtv.setRightContentClickable(true);
                currentStep = 2;
                setStep(2);
                if (chargeCompleteFragment == null) {
                    chargeCompleteFragment = new ChargeCompleteFragment();
                    //传入完成后的信息
                    args.putString("cardFaceNo", cardFaceNo);
                    args.putString("orderno", orderNo);
                    args.putString("trade_money", tradeMoney);
                    args.putString("trade_date", tradeDate);
                    args.putString("before_deadline", beforeDeadline);
                    args.putString("now_deadline", nowDeadline);
                    chargeCompleteFragment.setArguments(args);
                }
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, chargeCompleteFragment);
                break;
            case CHARGE_FAIL:
                mMonthlyTicketCtv.setRightText(AppUtils.getString(R.string.close), 0);
                mMonthlyTicketCtv.setRightContentClickable(true);
                currentStep = 2;
                setStep(2);
                if (chargeFailFragment == null) {
                    chargeFailFragment = new ChargeFailFragment();
                }
                // The fail page gets the seconds from showAmount and the message stored by
                // showOrderError.
                args.putInt("confirm_time", confirmTime);
                args.putString("msg", failMessage);
                chargeFailFragment.setArguments(args);
                fragmentTransaction.replace(R.id.monthly_ticket_contianer, chargeFailFragment);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, such as from a late server callback. The cost is that the switch is lost if the
        // activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // NFC dispatch is on only between onResume and onPause, so tags reach onNewIntent while
        // this activity is in front.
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
        // Only the payment presenter is released here.
        orderPresenter.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each tag intent is routed by the visible fragment together with currentStep. The
        // discount read page hands it to readCardDetails, the ticket read page runs the load
        // below, and any other page ignores the tap.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof ReadCardDiscountFragment && currentStep == 0) {
                    cardPresenter.readCardDetails(intent);
                } else if (fragment instanceof ReadCardFragment && currentStep == 1) {
                    showLoading(AppUtils.getString(R.string.writting_card));
                    NfcCardPresenter presenter = cardPresenter;
                    // The locals hold the face number, amount and class at tap time. chargeAmount
                    // may be lowered below without changing the amount field.
                    String faceNo = cardFaceNo;
                    String chargeAmount = amount;
                    String expectedCardClass = cardClass;
                    presenter.mac = "0000000";
                    Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                    if (tag != null) {
                        IsoDep isoDep = IsoDep.get(tag);
                        presenter.nfcCard = new NfcCardOperator(isoDep);
                        try {
                            String currentDate = AppUtils.getCurrentDate();
                            TicketView target;
                            String message;
                            // The value from readRecord0015 and today's date are both parsed as
                            // whole numbers. A card whose value is smaller than today's is refused
                            // with error_card1, and a parse failure lands in the catch.
                            if (Long.parseLong(presenter.nfcCard.readRecord0015()) < Long.parseLong(currentDate)) {
                                target = presenter.ticketView;
                                message = AppUtils.getString(R.string.error_card1);
                            } else {
                                presenter.nfcCard.getCardClass();
                                String readFaceNo = presenter.nfcCard.getCardFaceNum("00A4040008A000000632010105");
                                // Only a known face number (not empty, not "0") has to match the
                                // card; otherwise any card passes this check.
                                if (!TextUtils.isEmpty(faceNo) && !"0".equals(faceNo) && !faceNo.equals(readFaceNo)) {
                                    target = presenter.ticketView;
                                    message = AppUtils.getString(R.string.card_num_error);
                                } else {
                                    String readInnerNo = presenter.nfcCard.getCardInnerNum("00A4040008A000000632010105");
                                    String cityCode = presenter.nfcCard.readRecord0017();
                                    // Only a card whose readRecord0017 value equals "3650" goes
                                    // on; any other gets error_card.
                                    if (!TextUtils.equals("3650", cityCode)) {
                                        target = presenter.ticketView;
                                        message = AppUtils.getString(R.string.error_card);
                                    } else {
                                        String readCardClass = presenter.nfcCard.getCardGrade();
                                        if (!TextUtils.equals(readCardClass, expectedCardClass)) {
                                            // A class mismatch is reported with cardClass null.
                                            // onCardInfoRead then shows the card class dialog
                                            // instead of submitting.
                                            presenter.ticketView.onCardInfoRead(readFaceNo, readInnerNo, "5", cityCode, null, null,
                                                    null, null, null, null, null, null, null, null, null);
                                            continue;
                                        }
                                        String validDate = presenter.nfcCard.readRecord0015();
                                        // The balance comes back as a hex string and is parsed
                                        // base 16 only in the top-up rule below.
                                        String ticketBalance = presenter.nfcCard.readCardResponse("00A40400064E4A474A4A43");
                                        presenter.readRecordList(5);
                                        // readRecordList(5) fills recordList. More than 20
                                        // characters is refused with over_time after this if; an
                                        // empty list means the card has no deadline yet.
                                        if (presenter.recordList.length() <= 20) {
                                            String chargeMonth;
                                            if (presenter.recordList.length() != 0) {
                                                StringBuffer deadlines = presenter.recordList;
                                                // This compares the last six characters of
                                                // recordList with the first six characters of
                                                // currentDate. The day part of currentDate is read
                                                // from character 6 on.
                                                int compare = CryptoUtils.compareNumbers(
                                                        deadlines.substring(deadlines.length() - 6), currentDate.substring(0, 6));
                                                if (compare == -1) {
                                                    // With compare -1, the amount is reduced by the
                                                    // balance modulo 120 when something positive
                                                    // remains. For example, amount "120" with balance
                                                    // hex "1E" (30) gives 120 - 30 = 90, so "90" is
                                                    // loaded; balance hex "78" (120) gives 120 % 120 =
                                                    // 0, so the amount stays "120".
                                                    int remain = Integer.parseInt(chargeAmount) - Integer.parseInt(ticketBalance, 16) % 120;
                                                    if (remain > 0) {
                                                        chargeAmount = String.valueOf(remain);
                                                    }
                                                }
                                                // Day 10 or less with compare -1 loads the current
                                                // month, and day over 10 with compare -1 or 0 loads
                                                // the next month. Every other case is refused with
                                                // not_support_charge: day "08" with compare 0 is
                                                // refused, while day "25" with compare 0 loads the
                                                // next month.
                                                if (Integer.parseInt(currentDate.substring(6)) <= 10 && compare == -1) {
                                                    chargeMonth = currentDate.substring(0, 6);
                                                } else {
                                                    if (Integer.parseInt(currentDate.substring(6)) <= 10 || compare != -1 && compare != 0) {
                                                        presenter.ticketView.showError(AppUtils.getString(R.string.not_support_charge));
                                                        // continue skips the showError call after the if
                                                        // chain; the message has already been shown here.
                                                        continue;
                                                    }
                                                    chargeMonth = CryptoUtils.nextMonth(currentDate.substring(0, 6));
                                                }
                                            } else {
                                                // With no deadline on the card, the choice goes by
                                                // the day alone: day 10 or less gives the current
                                                // month, and later days give the next month.
                                                chargeMonth = Integer.parseInt(currentDate.substring(6)) <= 10
                                                        ? currentDate.substring(0, 6)
                                                        : CryptoUtils.nextMonth(currentDate.substring(0, 6));
                                            }
                                            // The response is cut as characters 0 to 8 for the
                                            // balance, 8 to 12 for the serial, 16 to 24 for the
                                            // random and 24 to 32 for the MAC. A response shorter
                                            // than 32 characters throws and falls into the catch.
                                            String response = presenter.nfcCard.recharge("00A40400064E4A474A4A43",
                                                    chargeAmount, "000000000000");
                                            String loadBalance = response.substring(0, 8);
                                            String tradeSerial = response.substring(8, 12);
                                            String random = response.substring(16, 24);
                                            String loadMac = response.substring(24, 32);
                                            // AppConfig.tradeSerial is updated only when the
                                            // response ends in "9000", but onCardInfoRead runs
                                            // with the parsed parts either way.
                                            if (response.endsWith("9000")) {
                                                AppConfig.tradeSerial = tradeSerial;
                                            }
                                            // Card type goes in as "5" and the certified code as
                                            // "0000". recordList becomes beforeDeadline and
                                            // chargeMonth becomes nowDeadline in onCardInfoRead.
                                            presenter.ticketView.onCardInfoRead(readFaceNo, readInnerNo, "5", cityCode, readCardClass,
                                                    "0000", presenter.mac, validDate, presenter.recordList.toString(),
                                                    chargeMonth, loadBalance, chargeAmount, tradeSerial, random,
                                                    loadMac);
                                            // Success path. continue avoids reaching
                                            // target.showError with target unset on this branch.
                                            continue;
                                        }
                                        target = presenter.ticketView;
                                        message = AppUtils.getString(R.string.over_time);
                                    }
                                }
                            }
                            // Reached only by the refusal branches, each of which has set target
                            // and message.
                            target.showError(message);
                        } catch (Exception e) {
                            // Any failure in the card reads or parsing clears AppConfig.cardData
                            // and reports all nulls, which onCardInfoRead turns into the card read
                            // error toast.
                            e.printStackTrace();
                            AppConfig.cardData = null;
                            presenter.ticketView.onCardInfoRead(null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null);
                        }
                    }
                }
            }
        }
    }

    public void setStep(int step) {
        // Moves only the highlighted index; the labels stay as set elsewhere.
        mMonthlyTicketSv.setCurrentStep(step).updateViews();
    }

    public void onRetry(String sessionCode) {
        // The sessionCode parameter here is the MAC from showMacCode, sent after the stored
        // session code. "00" confirms the load and "01" reverses it. Anything else marks the write
        // unknown and reopens the read page so the next tap can check the card.
        payResult = cardPresenter.transmitCommand(this.sessionCode + sessionCode);
        if (TextUtils.equals("00", payResult)) {
            //先置空已经写卡未知的情况
            AppConfig.pendingDeadline = "";
            writeCardUnknown = false;
            chargePresenter.confirmRecharge(cardFaceNo, cardInnerNo, orderNo, ApiRequest.actionCodes.get("confirm_ticket"));
        } else if (TextUtils.equals("01", payResult)) {
            writeCardUnknown = false;
            chargePresenter.confirmRecharge(cardFaceNo, cardInnerNo, orderNo, ApiRequest.actionCodes.get("backRecharge_ticket"));
        } else {
            //写卡未知的状态
            writeCardUnknown = true;
            showFragment(TICKET_READCARD);
        }
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    @Override
    public void submitTicketCommand(String command, String sessionCode) {
        // The session code is stored first because onRetry needs it when the MAC requested here
        // comes back through showMacCode.
        setSessionCode(sessionCode);
        chargePresenter.requestMac(cardFaceNo, command, sessionCode);
    }

    @Override
    public void onDataError() {
        // Treated as a failed write: showTicketResult with "01" asks the server to reverse.
        showTicketResult("", "01");
    }

    @Override
    public void onDismiss() {
        // Only the result code is set; the activity stays open.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        showFragment(CHARGE_COMPLETE);
    }

    @Override
    public void onLoginValid(Object result) {
        // The result is not used; this just returns to the ticket read page.
        showFragment(TICKET_READCARD);
    }

    @Override
    public void onConfirm(String priceInfo, String cardClass, String payChannel, int amount, String oldMonths, String newMonths, String discountNo) {
        this.cardClass = cardClass;
        this.payChannel = payChannel;
        // The amount stored here is the starting value the write tap loads, and it may be reduced
        // there.
        this.amount = String.valueOf(amount);
        // The months already on the card and the month bought go into the before and now
        // deadline fields.
        this.beforeDeadline = oldMonths;
        this.nowDeadline = newMonths;
        showLoading("加载中...");
        // Without discountNo, priceInfo is used whole as the trade money. With it, priceInfo is
        // comma separated and its first entry is the money.
        if (TextUtils.isEmpty(discountNo)) {
            tradeMoney = priceInfo;
            orderPresenter.createTicketOrder(payChannel, priceInfo, cardInnerNo, cardFaceNo, oldMonths, newMonths, cardType, cityCode, cardClass);
        } else {
            String[] priceParts = priceInfo.split(",");
            tradeMoney = priceParts[0];
            orderPresenter.createTicketDiscountOrder(payChannel, priceInfo, cardInnerNo, cardFaceNo, oldMonths, newMonths, cardType, cityCode, cardClass, discountNo);
        }
    }


    /**************************************** call back ******************************************/

    @Override
    public void showFailure(int errorCode, String message) {
        dismissLoading();
        // Error code -100 opens a non-cancellable dialog offering home, which finishes, or the
        // plain charge route. Any other code shows a toast, and a message equal to the token_error
        // text sends the user to login with the stored mobile number and closes all activities.
        if (errorCode == -100) {
            View.OnClickListener homeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.cancel();
                    finish();
                }
            };
            View.OnClickListener chargeListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MonthlyTicketActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorDialog.cancel();
                            mMonthlyTicketSv.setLabels(AppUtils.getStringArray(R.array.e_wallet_step)).updateViews();
                            showFragment(CHARGE_PAY);
                        }
                    });
                }
            };

            errorDialog = new Dialog(this, R.style.DialogStyle);
            errorDialog.setContentView(R.layout.notice_dialog_layout);
            ((TextView) errorDialog.findViewById(R.id.msgText)).setText(message);
            TextView confirmBtn = errorDialog.findViewById(R.id.confirmBtn);
            TextView cancelBtn = errorDialog.findViewById(R.id.cancelBtn);
            confirmBtn.setText("返回首页");
            confirmBtn.setOnClickListener(homeListener);
            cancelBtn.setText("常规充值");
            cancelBtn.setOnClickListener(chargeListener);
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setCancelable(false);
            errorDialog.show();
        } else {
            toast.show(message);
            if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
                Bundle toLoginActivity = new Bundle();
                toLoginActivity.putString("user_name", AppConfig.mobile);
                openActivity(LoginActivity.class, toLoginActivity);
                finishAll();
            }
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onCardInfoRead(final String faceNo, String innerNo, String cardType, String cityCode, String cardClass, String cardCertifiedCode, String cardUnicode, String validDate,
                               String beforeDeadline, String nowDeadline, String loadBalance, String chargeAmount, String tradeSerial, String random, String loadMac) {
        // Both numbers empty is how the catch in onNewIntent reports a failed read.
        if (TextUtils.isEmpty(faceNo) && TextUtils.isEmpty(innerNo)) {
            dismissLoading();
            toast.show("卡片读取异常");
            return;
        }
        // Only non-empty values overwrite the fields, so a read that gives one number keeps the
        // other from before.
        if (!TextUtils.isEmpty(faceNo)) {
            this.cardFaceNo = faceNo;
        }
        if (!TextUtils.isEmpty(innerNo)) {
            this.cardInnerNo = innerNo;
        }

        // Empty cardClass means a class mismatch or unreadable class. The user can keep trying or
        // request a refund, which then opens the order details.
        if (TextUtils.isEmpty(cardClass)) {
            dismissLoading();
            String content = AppUtils.getString(R.string.error_card_class);
            View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.cancel();
                }
            };

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.cancel();
                    showLoading("退款中...");
                    // The refund carries the order number, trade money and pay channel as the
                    // refund type. A successful refund, and any error other than the token error,
                    // then opens the order details through queryOrderInfo.
                    RefundRequest refundRequest = new RefundRequest();
                    refundRequest.orderNo = orderNo;
                    refundRequest.payPrice = tradeMoney;
                    refundRequest.refundType = payChannel;
                    ApiRequest.postToServer(ApiRequest.toJson(refundRequest), new ResponseListener() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            toast.show(errorMessage);
                            if (TextUtils.equals(AppUtils.getString(R.string.token_error), errorMessage)) {
                                dismissLoading();
                                Bundle toLoginActivity = new Bundle();
                                toLoginActivity.putString("user_name", AppConfig.mobile);
                                openActivity(LoginActivity.class, toLoginActivity);
                                finishAll();
                            } else {
                                queryOrderInfo();
                            }
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            queryOrderInfo();
                        }
                    });
                }
            };
            confirmDialog = new Dialog(this, R.style.DialogStyle);
            confirmDialog.setContentView(R.layout.notice_dialog_layout);
            ((TextView) confirmDialog.findViewById(R.id.msgText)).setText(content);

            TextView confirmBtn = confirmDialog.findViewById(R.id.confirmBtn);
            TextView cancelBtn = confirmDialog.findViewById(R.id.cancelBtn);

            confirmBtn.setText("继续充值");
            confirmBtn.setOnClickListener(confirmListener);
            cancelBtn.setText("退款");
            cancelBtn.setOnClickListener(cancelListener);

            // Only outside touches are blocked; unlike the error dialog, this one is not made
            // non-cancellable.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();

        } else {
            // beforeDeadline takes the record list passed in. nowDeadline and pendingDeadline
            // change only when a month was given.
            this.beforeDeadline = beforeDeadline;
            // pendingDeadline keeps the deadline being written, for the check after an unknown
            // write.
            if (!TextUtils.isEmpty(nowDeadline)) {
                this.nowDeadline = nowDeadline;
                AppConfig.pendingDeadline = nowDeadline;
            }
            // Passes the parameters rather than the fields, so the face and inner numbers sent are
            // the ones just read.
            chargePresenter.submitTicketRecharge(faceNo, innerNo, orderNo, cardType, cityCode, cardClass, cardCertifiedCode, cardUnicode, validDate, loadBalance, chargeAmount, nowDeadline, beforeDeadline, tradeSerial, random, loadMac);
        }
    }

    @Override
    public void showCardInstruct(String instruct, String transTime) {
        // transTime is kept as tradeDate for the completion page, and the instruction is handed to
        // the card presenter.
        tradeDate = transTime;
        cardPresenter.handleResult(instruct);
    }

    @Override
    public void showTicketResult(String tac, String payResult) {
        Log.e("writeCardCompelte", "charge_result=" + payResult);
        // "00" passes nowDeadline to the card presenter. Any other result, including the "01" from
        // onDataError, asks the server to reverse with backRecharge_ticket.
        if (TextUtils.equals(payResult, "00")) {
            cardPresenter.sendRecharge(nowDeadline);
        } else {
            chargePresenter.confirmRecharge(cardFaceNo, cardInnerNo, this.orderNo, ApiRequest.actionCodes.get("backRecharge_ticket"));
        }
    }

    @Override
    public void showTradeResult(String orderNo, String payTime) { //生成订单
        // This orderNo is the one later used for confirm, reverse, refund and order lookup. The
        // page switch is posted to the UI thread.
        this.orderNo = orderNo;
        dismissLoading();
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFragment(TICKET_READCARD);
            }
        });
    }

    @Override
    public void showDiscounts(List<Discounts> discounts) {
        // Kept for the PAY_DISCOUNTS arguments.
        this.discounts = discounts;
        dismissLoading();
        showFragment(PAY_DISCOUNTS);
    }

    @Override
    public void submitTicketInfo(String ticketBalance, String faceNo, String innerNo, String cardClass, String cardType, String cityCode, String fileData) {

        // An incomplete read, or file data not ending in "9000", returns without any message and
        // leaves the current page as it is.
        if (TextUtils.isEmpty(ticketBalance) || TextUtils.isEmpty(faceNo) || TextUtils.isEmpty(innerNo)
                || TextUtils.isEmpty(cardClass) || TextUtils.isEmpty(fileData) || !fileData.endsWith("9000")) {
            return;
        }

        if (writeCardUnknown) {//写卡未知
            writeCardUnknown = false;
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < 5; j++) {
                // fileData must hold at least 110 characters. Slot j covers characters 64+10j to
                // 70+10j, so j=0 is 64..70 and j=4 is 104..110. All-zero slots are skipped.
                String deadline = fileData.substring(64 + j * 10, 70 + j * 10);
                if (!deadline.equals("000000")) {
                    if (j != 0) {
                        sb.append(",");
                    }
                    sb.append(deadline);
                }
            }
            // Success is judged by whether the deadline just written, kept in pendingDeadline, now
            // appears on the card; the load is then confirmed with the server, else refunded.
            boolean written = sb.toString().contains(AppConfig.pendingDeadline);
            Toast.makeText(this, written ? "月票充值成功!" : "月票充值失败!",
                    Toast.LENGTH_LONG).show();
            payResult = written ? "00" : "01";
            chargePresenter.confirmRecharge(faceNo, innerNo, orderNo,
                    ApiRequest.actionCodes.get(written ? "confirm_ticket" : "backRecharge_ticket"));

        } else {
            // Classes "006", "107" and "109" are refused with no_charge_card and nothing is
            // stored. Other reads save all card data and query discounts, whose result comes back
            // through showDiscounts.
            if ("006".equals(cardClass) || "107".equals(cardClass) || "109".equals(cardClass)) {
                toast.show(AppUtils.getString(R.string.no_charge_card));
            } else {
                this.cardFaceNo = faceNo;
                this.cardInnerNo = innerNo;
                this.cardClass = cardClass;
                this.cardType = cardType;
                this.cityCode = cityCode;
                this.fileData = fileData;
                showLoading(AppUtils.getString(R.string.loading));
                orderPresenter.queryDiscounts(this.cardFaceNo, "2");
            }
        }
    }


    @Override
    public void showOrderError(String message) {
        // The message is stored for the fail page's arguments.
        failMessage = message;
        dismissLoading();
        showFragment(CHARGE_FAIL);
    }

    public void setConfirmTime(int time) {
        confirmTime = time;
    }

    @Override
    public void showAmount(int seconds) {
        // The seconds are stored before the page choice so the fail page can show them. payResult,
        // set by onRetry or the unknown write check, picks between the two result pages.
        setConfirmTime(seconds);
        if (TextUtils.equals(payResult, "00")) {
            onSuccess();
        } else {
            showOrderError(AppUtils.getString(R.string.write_card_fail));
        }
    }

    @Override
    public void showWarning(String warning) {
        toast.show(warning);
        // Apart from the token error, any warning also asks the server to reverse the load for the
        // current order.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), warning)) {
            Bundle toLoginActivity = new Bundle();
            toLoginActivity.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, toLoginActivity);
            finishAll();
        } else {
            chargePresenter.confirmRecharge(cardFaceNo, cardInnerNo, orderNo, ApiRequest.actionCodes.get("backRecharge_ticket"));
        }
    }


    @Override
    public void showRechargeError(String errorMessage) {
        toast.show(errorMessage);
        // Unlike showWarning, an error other than the token error shows the fail page instead of
        // reversing.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), errorMessage)) {
            Bundle toLoginActivity = new Bundle();
            toLoginActivity.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, toLoginActivity);
            finishAll();
        } else {
            showOrderError(errorMessage);
        }
    }

    @Override
    public void showMessage(String message) {
        // Both showMessage and showError clear the loading indicator before the toast.
        dismissLoading();
        toast.show(message);
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showMacCode(String mac) {
        // The server's MAC becomes the second half of the command that onRetry sends to the card.
        onRetry(mac);
    }

    public void queryOrderInfo() {
        // Looks up the current orderNo for the stored mobile number. On success the "data" object
        // becomes an OrderInfoResult, the order details page opens marked as a ticket order, and
        // this activity finishes. Errors only show a toast, except the token error, which goes to
        // login.
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.trans_id = ApiRequest.actionCodes.get("query_order_info_ticket");
        orderRequest.mobilePhone = AppConfig.mobile;
        orderRequest.orderNo = orderNo;
        ApiRequest.postToServer(JSON.toJSONString(orderRequest), new ResponseListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                dismissLoading();
                toast.show(errorMessage);
                if (TextUtils.equals(AppUtils.getString(R.string.token_error), errorMessage)) {
                    Bundle toLoginActivity = new Bundle();
                    toLoginActivity.putString("user_name", AppConfig.mobile);
                    openActivity(LoginActivity.class, toLoginActivity);
                    finishAll();
                }

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismissLoading();
                JSONObject dataJson = jsonObject.optJSONObject("data");
                final OrderInfoResult result = JSON.parseObject(dataJson.toString(), OrderInfoResult.class);
                Bundle orderBundle = new Bundle();
                orderBundle.putBoolean("is_ticket", true);
                orderBundle.putSerializable("order", result);
                openActivity(OrderInfoActivity.class, orderBundle);
                finish();
            }
        });
    }
}
