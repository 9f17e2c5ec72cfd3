/*
 * Reads the card's file data, card class and discount list from the fragment arguments. It keeps
 * the non-empty month records and decides whether charging is allowed by comparing the last kept
 * record with the current year and month. initView, which relies on usableMonths and discounts
 * being set already, shows the end date of the last held month, fills the amount grid for the
 * first discount, selects pay type "1" and builds a popup whose picks call showDiscount. The
 * charge button works out the charge month from today's day of month and asks for confirmation in
 * a dialog. On confirm it passes the price info, card class, pay type, amount, held months, charge
 * month and the shown discount's yhno to the OrderCallback taken from the host in onAttach.
 */
package com.cylalix.masclient.mvp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.ui.MonthlyTicketActivity;
import com.cylalix.masclient.view.MyTextView;

import base.util.common.res.AppUtils;

import g.n.a.callbacks.OrderCallback;
import g.n.a.h.adapters.DiscountCardAdapter;
import app.card.core.mvp.base.BaseFragment;
import app.util.CryptoUtils;
import core.client.app.utils.DiscountPopup;

import java.util.List;

/**
 * View fields are filled and cleared by the matching view binding class; the rest is state shared
 * by loadArguments, initView, showDiscount and onClick.
 */
public class MonthlyTicketPayDiscountFragment extends BaseFragment {
    public TextView mMonthlyCardNameTv;
    public TextView mMonthlyDateTv;
    public TextView mMonthlyBalanceTv;
    public ImageView mWxCheckIconIv;
    public ImageView mZfbCheckIconIv;
    public TextView discountBtn;
    public TextView mChargeAtOnceBt;
    public MyTextView mPayDescribeTv;
    public GridView cardTypeGv;

    /**
     * cardClass chooses which '|' field of a discount's rechargeAmt is shown, and cardFileData
     * must be at least 110 characters for the record loop.
     */
    public String cardClass = "";
    public String cardFileData = "";
    public int amount = 120; //充值金额
    public String payType = "1"; // "1" wx, "2" zfb
    /**
     * 0 makes the charge button show a toast instead of opening the confirmation dialog.
     */
    public int chargeAllowed = 1; //是否允许充值
    public String chargeMonth = "0"; // 充值月份 yyyymm
    /**
     * Comma-separated six-digit records, e.g. "202403,202404"; empty when every slot was all
     * zeros.
     */
    public StringBuffer usableMonths; // 已有的月票
    public String currentYear;
    public String currentMonth;
    public String currentDate;
    public String currentDay;
    public OrderCallback callback;
    public DiscountCardAdapter discountAdapter;
    public PopupWindow discountPopup;
    public List<Discounts> discounts;
    public int discountIndex; // the discount shown, picked in the popup
    public Dialog confirmDialog;

    /**
     * Grid clicks only move the highlight held in the adapter's selectedPosition and redraw it.
     */
    public AdapterView.OnItemClickListener discountItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            discountAdapter.selectedPosition = position;
            discountAdapter.notifyDataSetChanged();
        }
    };
    /**
     * One '|' field of the shown discount's rechargeAmt, chosen by card class; keeps its old value
     * for an unlisted class.
     */
    public String selectedAmount = "";

    public String getCardClass() {
        return cardClass;
    }

    @Override
    public void loadArguments() {
        // The argument keys are read exactly as spelled, so callers must use the same strings.
        Bundle args = getArguments();
        cardClass = args.getString("card_calss");
        cardFileData = args.getString("file_0001");
        String faceNo = args.getString("cardFaceNo");
        String innerNo = args.getString("cardInnerNo");
        discounts = (List<Discounts>) args.getSerializable("discounts");

        usableMonths = new StringBuffer();
        // Five slots, ten characters apart from offset 64, each contributing its first six
        // characters; e.g. i = 4 reads characters 104 to 109, so shorter data throws.
        for (int i = 0; i < 5; i++) {
            String data = cardFileData.substring(64 + i * 10, 70 + i * 10);
            // An all-zero record is skipped. A comma goes only between records kept.
            if (!data.equals("000000")) {
                if (usableMonths.length() != 0) {
                    usableMonths.append(",");
                }
                usableMonths.append(data);
            }
        }
        // Three records with two commas take exactly 20 characters (6·3 + 2), so four or more kept
        // records block charging.
        if (usableMonths.length() <= 20) {
            currentDate = AppUtils.getCurrentDate();
            if (!TextUtils.isEmpty(currentDate)) {
                currentYear = currentDate.substring(0, 4);
                currentMonth = currentDate.substring(4, 6);
                currentDay = currentDate.substring(6);
                Integer.parseInt(currentDay);
            }
            // With no kept records charging stays allowed.
            if (TextUtils.isEmpty(usableMonths)) {
                chargeAllowed = 1;
            } else {
                // The last six characters are the record from the highest non-zero slot.
                String lastMonth = usableMonths.substring(usableMonths.length() - 6);
                String today = currentYear + currentMonth;
                int diff = CryptoUtils.compareNumbers(lastMonth, today);

                // A positive result blocks charging and returns early; otherwise chargeAllowed
                // keeps its initial 1.
                if (diff > 0) {
                    chargeAllowed = 0;
                    ((MonthlyTicketActivity) getActivity()).toast.show(AppUtils.getString(R.string.over_time));
                    return;
                }
            }
        } else {
            // Reached with four or five kept records.
            chargeAllowed = 0;
            ((MonthlyTicketActivity) getActivity()).toast.show(AppUtils.getString(R.string.over_time));
        }
    }

    @Override
    public void initView() {
        mPayDescribeTv.setMYTextSize(AppUtils.sp2px(14));
        mPayDescribeTv.setSpanColor(6, 57, AppUtils.getColor(R.color.green));
        mPayDescribeTv.setText(AppUtils.getString(R.string.charge_notice12));
        if (!TextUtils.isEmpty(usableMonths) && !"000000".equals(usableMonths)) {
            // last entry is yyyyMM; the end date is the last day of that month
            String year = usableMonths.substring(usableMonths.length() - 6, usableMonths.length() - 2);
            String month = usableMonths.substring(usableMonths.length() - 2);
            int yearValue = Integer.parseInt(year);
            int monthValue = Integer.parseInt(month);
            String usePeriod;
            // Month end: February gets 29 when the year divides by 4, else 28; odd months up to 7
            // and even months from 8 get 31; the rest get 30. E.g. "202402" gives "20240229" and
            // "202409" gives "20240930".
            if (monthValue == 2) {
                int years = yearValue % 4;
                if (years == 0) {
                    usePeriod = year + month + "29";
                } else {
                    usePeriod = year + month + "28";
                }
            } else if (monthValue <= 7 && monthValue % 2 != 0) {
                usePeriod = year + month + "31";
            } else if (monthValue > 7 && monthValue % 2 == 0) {
                usePeriod = year + month + "31";
            } else {
                usePeriod = year + month + "30";
            }
            mMonthlyDateTv.setText("使用截止日期" + CryptoUtils.formatChineseDate(usePeriod));
        }
        // Builds the adapter and grid for the first discount before the popup exists. With null
        // discounts nothing is built and getPriceInfo would fail later.
        showDiscount(0);

        // A transparent selector hides the grid's own press highlight, leaving the adapter's
        // selectedPosition as the only visible choice.
        cardTypeGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        cardTypeGv.setOnItemClickListener(discountItemClickListener);

        // Matches payType's initial value and sets the check icons to agree with it.
        selectPayType("1");
        // The popup is built from the same discounts list, so the index it returns is valid for
        // showDiscount and later for discountIndex.
        discountPopup = new DiscountPopup(getActivity(), new DiscountPopup.OnDiscountSelected() {
            @Override
            public void onDiscountSelected(int index) {
                showDiscount(index);
            }
        }).build(discounts);
    }

    /**
     * Reads whichever adapter showDiscount built last.
     */
    public String getPriceInfo() {
        return discountAdapter.priceInfo;
    }

    /**
     * Records the index so confirmation sends that discount's yhno, then rebuilds the amount grid
     * for it.
     */
    public final void showDiscount(int index) {
        if (null == discounts) {
            return;
        }
        discountIndex = index;
        // Only yhtype "1" and "2" change the button text; other values leave the previous text.
        String yhType = discounts.get(index).yhtype;
        if ("1".equals(yhType)) {
            discountBtn.setText(AppUtils.getString(R.string.full_reduction));
        } else if ("2".equals(yhType)) {
            discountBtn.setText(AppUtils.getString(R.string.rebate));
        }

        // Fields by card class: 003 uses field 0, 010 field 1, 101 field 2, 115 field 3 and 117
        // field 4; e.g. "a|b|c|d|e" with class 101 gives "c". Class 117 needs at least five
        // fields.
        String[] selected = discounts.get(index).rechargeAmt.split("\\|");
        String cardName = "";
        switch (cardClass) {
            case "003": //学生卡
                cardName = AppUtils.getString(R.string.student_card);
                selectedAmount = selected[0];
                break;
            case "010": //优待证卡
                cardName = AppUtils.getString(R.string.complimentary_card);
                selectedAmount = selected[1];
                break;
            case "101": //普通卡
                cardName = AppUtils.getString(R.string.normal_card);
                selectedAmount = selected[2];
                break;
            case "115": // 3 号卡
                cardName = AppUtils.getString(R.string.No_3_card);
                selectedAmount = selected[3];
                break;
            case "117": // 19 号卡
                cardName = AppUtils.getString(R.string.No_19_card);
                selectedAmount = selected[4];
                break;
        }
        // A fresh adapter per call resets the highlight to the first amount.
        discountAdapter = new DiscountCardAdapter(getActivity(), selectedAmount);
        cardTypeGv.setAdapter(discountAdapter);
        discountAdapter.selectedPosition = 0;
        discountAdapter.notifyDataSetChanged();
        mMonthlyCardNameTv.setText(cardName);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OrderCallback, or the cast throws ClassCastException.
        callback = (OrderCallback) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monthly_ticket_discount;
    }

    /**
     * Called by the view binding for the four bound clickable views.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.charge_at_once_Bt:
                if (0 == chargeAllowed) {
                    ((MonthlyTicketActivity) getActivity()).toast.show(AppUtils.getString(R.string.over_time));
                    return;
                }
                if (null != callback) {
                    String date = AppUtils.getCurrentDate();
                    // The date is taken as yyyyMMdd, so characters 6 onward are the day.
                    int day = Integer.parseInt(date.substring(6));
                    String shownMonth;
                    // On days 1–10 the charge is for the current month. After that it is for the
                    // month given by nextMonth, e.g. 20240315 gives chargeMonth
                    // nextMonth("202403").
                    if (day <= 10) {
                        shownMonth = date.substring(4, 6);
                        chargeMonth = date.substring(0, 6);
                    } else {
                        chargeMonth = CryptoUtils.nextMonth(date.substring(0, 6));
                        shownMonth = chargeMonth.substring(4);
                    }
                    // Drops a leading zero for the message, e.g. "03" shows as "3".
                    if (shownMonth.startsWith("0")) {
                        shownMonth = shownMonth.substring(1);
                    }
                    // Confirm closes the dialog before calling onConfirm; the other button only
                    // closes it.
                    popDialog("您现在充值的月份是" + shownMonth + "月，请确认！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();
                            // The discount number is that of the discount shown, the one picked in
                            // the popup. amount stays at its field value.
                            callback.onConfirm(getPriceInfo(), getCardClass(), payType, amount, usableMonths.toString(), chargeMonth, discounts.get(discountIndex).yhno);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();
                        }
                    });
                }
                break;
            case R.id.wx_rl:
                selectPayType("1");
                break;
            case R.id.zfb_rl:
                selectPayType("2");
                break;
            case R.id.discount_btn:
                // A second tap closes an open popup; otherwise it opens below the button, shifted
                // 40 left and 5 down.
                if (null != discountPopup && discountPopup.isShowing()) {
                    discountPopup.dismiss();
                    return;
                }
                discountPopup.showAsDropDown(view, -40, 5);
                break;
        }
    }

    /**
     * Only "1" and "2" act; any other value changes neither payType nor the icons. The visibility
     * check skips work when the icons already show that choice.
     */
    public final void selectPayType(String type) {
        switch (type) {
            case "1":
                payType = "1";
                if (mWxCheckIconIv.getVisibility() != View.VISIBLE) {
                    mWxCheckIconIv.setVisibility(View.VISIBLE);
                    mZfbCheckIconIv.setVisibility(View.INVISIBLE);
                }
                break;
            case "2":
                payType = "2";
                if (mZfbCheckIconIv.getVisibility() != View.VISIBLE) {
                    mWxCheckIconIv.setVisibility(View.INVISIBLE);
                    mZfbCheckIconIv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Each call builds a new dialog and stores it in confirmDialog, which both listeners cancel.
     */
    private void popDialog(String msg, View.OnClickListener confirmListener,
                           View.OnClickListener cancelListener) {
        confirmDialog = new Dialog(getActivity(), R.style.DialogStyle);
        confirmDialog.setContentView(R.layout.notice_dialog_layout);
        TextView msgTv = confirmDialog.findViewById(R.id.msgText);
        msgTv.setText(msg);
        TextView confirmBtn = confirmDialog.findViewById(R.id.confirmBtn);
        TextView cancelBtn = confirmDialog.findViewById(R.id.cancelBtn);
        confirmBtn.setText("确认");
        confirmBtn.setOnClickListener(confirmListener);
        cancelBtn.setText("返回");
        cancelBtn.setOnClickListener(cancelListener);
        confirmDialog.show();
    }
}
