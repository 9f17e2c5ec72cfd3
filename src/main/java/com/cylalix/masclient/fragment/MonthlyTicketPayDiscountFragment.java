/*
 * Shows the monthly-ticket charge screen for one card. loadArguments reads the card class, the
 * card data string and the discount list from the arguments, builds a comma-joined list of months
 * and sets timeValidFlag. initView then shows the end date, the first discount and the pay-type
 * marks. refreshDiscount takes one amount for the card class from the chosen discount and rebuilds
 * the grid adapter. onClick handles the popup, the pay-type rows and the charge button, which asks
 * the user to confirm the charge month before calling the host's OrderCallback; initView reads
 * cardSegments and discountList, so it relies on loadArguments having filled them first.
 */
package com.cylalix.masclient.fragment;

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
import com.cylalix.masclient.ui.MonthlyTicketActivity;
import com.cylalix.masclient.view.MyTextView;

import base.util.common.res.AppUtils;
import app.util.CryptoUtils;

import g.n.a.h.adapters.DiscountCardAdapter;
import app.card.core.mvp.base.BaseFragment;
import g.n.a.callbacks.OrderCallback;
import core.client.app.utils.DiscountPopup;

import java.util.List;

public class MonthlyTicketPayDiscountFragment extends BaseFragment {
    /**
     * Chooses which of the "|"-separated amounts refreshDiscount takes and which card name it
     * shows; it is read from the argument key "card_calss".
     */
    public String cardClass = "";
    /**
     * loadArguments reads 6-character fields from offsets 64 to 110, so this string must be at
     * least 110 characters long or substring throws.
     */
    public String cardData = "";
    /**
     * Always passed to onConfirm as it stands; neither the chosen discount nor the grid
     * selection changes this value.
     */
    public int rechargeAmount = 120;
    /**
     * selectPayType sets this field, and the confirm listener passes it to onConfirm unchanged.
     */
    public String payType = "1";//1表示微信 2表示支付宝
    /**
     * 1 lets a charge go ahead, 0 blocks the charge button with the over-time toast; loadArguments sets
     * it.
     */
    public int timeValidFlag = 1;
    /**
     * Each press of the charge button sets this to a yyyyMM value before the dialog opens, and the
     * confirm listener reads it from here.
     */
    public String chargeMonth = "0";//充值的月份
    public TextView discountBtn;
    public GridView cardTypeGv;
    /**
     * This is the value handed to the DiscountCardAdapter constructor; an unknown cardClass keeps
     * the previous value.
     */
    public String selectedAmount = "";//当前卡类型对应的充值金额
    /**
     * The confirm listener uses it to pick the yhno that is sent.
     */
    public int discountIndex = 0;//当前选中的优惠
    public Dialog confirmDialog;
    public OrderCallback payCallback;
    public List<Discounts> discountList;
    public TextView mMonthlyCardNameTv;
    public TextView mMonthlyDateTv;
    public TextView mMonthlyBalanceTv;
    /**
     * Holds the comma-joined yyyyMM fields, e.g. "202401,202402". loadArguments and initView both
     * take its last six characters as the end month.
     */
    public StringBuffer cardSegments;
    public String todayDate;
    public String currentYear;
    public String currentMonth;
    public String currentDay;

    public ImageView mWxCheckIconIv;
    public ImageView mZfbCheckIconIv;
    public TextView mChargeAtOnceBt;
    public MyTextView mPayDescribeTv;

    public PopupWindow discountPopup;
    public DiscountCardAdapter cardTypeAdapter;

    /**
     * Moves the highlight in the current adapter and redraws the grid; no other field of the
     * fragment changes.
     */
    public AdapterView.OnItemClickListener onCardItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            cardTypeAdapter.selectedPosition = position;
            cardTypeAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monthly_ticket_discount;
    }

    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        cardClass = bundle.getString("card_calss");
        cardData = bundle.getString("file_0001");
        discountList = (List<Discounts>) bundle.getSerializable("discounts");

        // Twenty characters fits three months joined by two commas (3*6+2 = 20), while four months
        // take 27 characters.
        int maxLimitLen = 20;

        //从第64位起每隔10位取6位，非000000的段用逗号连接
        cardSegments = new StringBuffer();
        // Reads five 6-character fields at offsets 64, 74, 84, 94 and 104; skipped all-zero fields
        // leave no gap, and a comma goes only between fields kept.
        for (int i = 0; i < 5; i++) {
            int start = i * 10 + 64;
            String segment = cardData.substring(start, start + 6);
            if (!segment.equals("000000")) {
                if (cardSegments.length() != 0) {
                    cardSegments.append(",");
                }
                cardSegments.append(segment);
            }
        }

        // A list of more than three months skips this block and falls through to the over-time
        // flag.
        if (cardSegments.length() <= maxLimitLen) {
            // The substrings below read the date as yyyyMMdd, e.g. "20240315" gives year 2024,
            // month 03 and day 15.
            todayDate = AppUtils.getCurrentDate();
            if (!TextUtils.isEmpty(todayDate)) {
                currentYear = todayDate.substring(0, 4);
                currentMonth = todayDate.substring(4, 6);
                currentDay = todayDate.substring(6);
                int currentDayInt = Integer.parseInt(currentDay);
            }

            //卡片截止时间不超过当前时间 可以充
            // A card holding no month can be charged.
            if (cardSegments.length() == 0) {
                return;
            }
            String endMonth = cardSegments.substring(cardSegments.length() - 6);
            // A result of zero or less returns with timeValidFlag left at 1; any other result
            // falls through to the block below.
            int compare = CryptoUtils.compareNumbers(endMonth, currentYear + currentMonth);
            if (compare <= 0) {
                return;
            }
        }

        //表示卡已经超过了有效期
        timeValidFlag = 0;
        ((MonthlyTicketActivity) getActivity()).toast.show(AppUtils.getString(R.string.over_time));
    }

    @Override
    public void initView() {
        mPayDescribeTv.setMYTextSize(AppUtils.sp2px(14.0F));
        mPayDescribeTv.setSpanColor(6, 57, AppUtils.getColor(R.color.green));
        mPayDescribeTv.setText(AppUtils.getString(R.string.charge_notice12));

        // When no month was kept, the date line stays as the layout sets it.
        if (!TextUtils.isEmpty(cardSegments) && !"000000".equals(cardSegments)) {
            // The last six characters are the end month as yyyyMM, e.g. "202403" gives year 2024
            // and month 03.
            String yearStr = cardSegments.substring(cardSegments.length() - 6, cardSegments.length() - 2);
            String monthStr = cardSegments.substring(cardSegments.length() - 2);
            int year = Integer.parseInt(yearStr);
            int month = Integer.parseInt(monthStr);
            String endDate = "";
            if (month == 2) {
                // Leap year is judged only by the year being divisible by 4.
                int mod = year % 4;
                if (mod == 0) {
                    endDate = yearStr + monthStr + "29";
                } else {
                    endDate = yearStr + monthStr + "28";
                }
            } else {
                // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days. For example, month 9 is odd and
                // above 7, so it gets 30.
                if ((month <= 7 && month % 2 != 0) || (month > 7 && month % 2 == 0)) {
                    endDate = yearStr + monthStr + "31";
                } else {
                    endDate = yearStr + monthStr + "30";
                }
            }
            mMonthlyDateTv.setText("使用截止日期" + CryptoUtils.formatChineseDate(endDate));
        }

        //默认显示第一个优惠的信息
        refreshDiscount(0);

        cardTypeGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        cardTypeGv.setOnItemClickListener(onCardItemClickListener);

        selectPayType("1");
        // The popup reports the chosen index through refreshDiscount, which also replaces the grid
        // adapter.
        discountPopup = new DiscountPopup(getActivity(), new DiscountPopup.OnDiscountSelected() {
            @Override
            public void onDiscountSelected(int position) {
                refreshDiscount(position);
            }
        }).build(discountList);
    }

    public String getCardClass() {
        return cardClass;
    }

    /**
     * Reads the current adapter, which refreshDiscount replaces on each discount change.
     */
    public String getPriceInfo() {
        return cardTypeAdapter.priceInfo;
    }

    /**
     * A style other than "1" or "2" changes nothing. The visibility check skips the update when
     * that row is already marked.
     */
    public final void selectPayType(String style) {
        switch (style) {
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
     * Does nothing until discountList is set. rechargeAmt is split on "|" and the card class picks
     * the index: 003 takes 0, 010 takes 1, 101 takes 2, 115 takes 3 and 117 takes 4. For example,
     * "10|20|30|40|50" with class 101 gives "30".
     */
    public final void refreshDiscount(int position) {
        if (discountList == null) {
            return;
        }
        discountIndex = position;
        String yhtype = discountList.get(position).yhtype;
        if ("1".equals(yhtype)) {
            discountBtn.setText(AppUtils.getString(R.string.full_reduction));
        } else if ("2".equals(yhtype)) {
            discountBtn.setText(AppUtils.getString(R.string.rebate));
        }
        //获取各卡类型的充值金额
        String[] elements = discountList.get(position).rechargeAmt.split("\\|");
        String cardNameStr = "";
        switch (cardClass) {
            case "101"://普通卡
                cardNameStr = AppUtils.getString(R.string.normal_card);
                selectedAmount = elements[2];
                break;
            case "003"://学生卡
                cardNameStr = AppUtils.getString(R.string.student_card);
                selectedAmount = elements[0];
                break;
            case "010"://赠送卡
                cardNameStr = AppUtils.getString(R.string.complimentary_card);
                selectedAmount = elements[1];
                break;
            case "115":
                cardNameStr = AppUtils.getString(R.string.No_3_card);
                selectedAmount = elements[3];
                break;
            case "117":
                cardNameStr = AppUtils.getString(R.string.No_19_card);
                selectedAmount = elements[4];
                break;
            // Unknown classes keep the previous selectedAmount and show an empty name.
            default:
                break;
        }

        // Because a new adapter is built on each call, the grid selection returns to the first
        // cell whenever the discount changes.
        cardTypeAdapter = new DiscountCardAdapter(getActivity(), selectedAmount);
        cardTypeGv.setAdapter(cardTypeAdapter);
        cardTypeAdapter.selectedPosition = 0;
        cardTypeAdapter.notifyDataSetChanged();

        mMonthlyCardNameTv.setText(cardNameStr);
    }

    /*充值月份的处理方式*/
    /*根据自然月的当前时间判断：当前日期在一个月的前10天(含10)那么给该月充值，否则给下一个月充值*/
    public void onClick(View view) {
        // The binding class routes clicks from four views here.
        switch (view.getId()) {
            case R.id.discount_btn:
                if (discountPopup != null && discountPopup.isShowing()) {
                    discountPopup.dismiss();
                } else {
                    // The offsets are in pixels, measured from the button's lower-left corner.
                    discountPopup.showAsDropDown(view, -40, 5);
                }
                break;
            case R.id.wx_rl:
                selectPayType("1");
                break;
            case R.id.zfb_rl:
                selectPayType("2");
                break;
            case R.id.charge_at_once_Bt:
                if (timeValidFlag == 0) {
                    ((MonthlyTicketActivity) getActivity()).toast.show(AppUtils.getString(R.string.over_time));
                } else {
                    if (payCallback != null) {
                        //提示充值的月份
                        String todate = AppUtils.getCurrentDate();
                        int dayOfMonth = Integer.parseInt(todate.substring(6));

                        String monthStr = "";
                        String fillMonth = "";

                        // On the 10th, e.g. "20240310", the charge month is "202403". From the
                        // 11th on, it is whatever nextMonth returns for "202403".
                        if (dayOfMonth <= 10) {
                            monthStr = todate.substring(4, 6);
                            fillMonth = todate.substring(0, 6);
                        } else {
                            fillMonth = CryptoUtils.nextMonth(todate.substring(0, 6));
                            monthStr = fillMonth.substring(4);
                        }

                        chargeMonth = fillMonth;
                        // Drops the leading zero for the message only, so "03" shows as 3 while
                        // chargeMonth keeps "202403".
                        if (monthStr.startsWith("0")) {
                            monthStr = monthStr.substring(1);
                        }

                        View.OnClickListener confirmListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.cancel();
                                // Sends the yhno of the discount last chosen in the popup.
                                payCallback.onConfirm(getPriceInfo(), getCardClass(), payType, rechargeAmount, cardSegments.toString(), chargeMonth, discountList.get(discountIndex).yhno);
                            }
                        };
                        View.OnClickListener cancelListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.cancel();
                            }
                        };
                        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
                        dialog.setContentView(R.layout.notice_dialog_layout);
                        ((TextView) dialog.findViewById(R.id.msgText)).setText("您现在充值的月份是" + monthStr + "月，请确认！");
                        TextView confirmBtn = dialog.findViewById(R.id.confirmBtn);
                        TextView cancelBtn = dialog.findViewById(R.id.cancelBtn);
                        confirmBtn.setText("确认");
                        confirmBtn.setOnClickListener(confirmListener);
                        cancelBtn.setText("返回");
                        cancelBtn.setOnClickListener(cancelListener);
                        // The dialog is kept in the field because the two listeners, created
                        // before it, cancel it through this field.
                        confirmDialog = dialog;
                        confirmDialog.show();
                    }
                }

                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context has to implement OrderCallback, or this cast throws.
        payCallback = (OrderCallback) context;
    }
}
