/*
 * Shows a monthly ticket top-up screen. The user picks a card type from a grid, one of three
 * amount multiples, a month option, and WeChat or Alipay, then confirms in a dialog. Clicks go
 * through onClick, which calls the select methods. These update the views' selected state and the
 * shared fields payType and selectedAmount. The card type lives in the adapter's selectedPosition:
 * the grid listener writes it, and getCardTypeCode and getCardCharges read it back. The charge
 * button checks that a card type is chosen and opens a dialog naming the month; only its confirm
 * button passes the collected values to the attached activity's OrderCallback.
 */
package com.cylalix.masclient.mvp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.MyTextView;

import app.card.core.mvp.base.BaseFragment;
import app.util.CryptoUtils;
import base.util.common.res.AppUtils;
import g.n.a.callbacks.OrderCallback;
import g.n.a.h.adapters.CardTypeAdapter;

/**
 * 月票充值的fragment 逻辑层
 */
public class MonthlyTicketPayFragment extends BaseFragment {

    public TextView mMonthlyCardNameTv;
    public TextView mMonthlyDateTv;
    public TextView mMonthlyBalanceTv;
    public TextView mMonthlyChargeDateNowTv;
    public TextView mMonthlyChargeDateNextTv;
    public TextView mMonthlyChargeMoney1Tv;
    public TextView mMonthlyChargeMoney2Tv;
    public TextView mMonthlyChargeMoney3Tv;

    public ImageView mWxCheckIconIv;
    public ImageView mZfbCheckIconIv;
    public TextView mChargeAtOnceBt;
    public MyTextView mPayDescribeTv;

    public GridView cardTypeGv;

    /**
     * Base price per step; selectChargeMoney multiplies it by the button index, so the three
     * amount buttons give 120, 240 and 360.
     */
    public int unitPrice = 120;//当前月票金额
    public int discountMultiplier = 0;//优惠倍数
    /**
     * Starts at one unit price (120) before any amount button is clicked, and only
     * selectChargeMoney changes it afterwards.
     */
    public int selectedAmount = unitPrice;//选择的月票金额
    /**
     * "1" for WeChat and "2" for Alipay, as written by selectPayType and sent unchanged in the
     * confirm callback.
     */
    public String payType = "1";//支付方式

    //微信支付宝请求回调
    public OrderCallback payRequestListener;
    /**
     * Holds the card type list together with the selected index (-1 when nothing is picked), which
     * both getters read.
     */
    public CardTypeAdapter cardTypeAdapter;
    //充值提示的dialog
    public Dialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monthly_ticket;
    }

    @Override
    public void initData() {
        // initView hands this adapter to the grid, so it must be created before initView runs.
        cardTypeAdapter = new CardTypeAdapter(getActivity());
    }


    @Override
    public void initView() {
        mPayDescribeTv.setMYTextSize(AppUtils.sp2px(14.0F));
        mPayDescribeTv.setSpanColor(6, 57, AppUtils.getColor(R.color.green));
        mPayDescribeTv.setText(AppUtils.getString(R.string.charge_notice10));
        cardTypeGv.setAdapter(cardTypeAdapter);
        cardTypeGv.setOnItemClickListener(cardTypeItemClickListener);
        // Defaults the payment method to WeChat so payType and the check icons agree from the
        // start.
        selectPayType("1");
    }

    /** 获得卡类型 */
    public String getCardTypeCode() {
        // Maps the selected item's display name to a card type code by comparing it with string
        // resources; e.g. the student card name yields "003". Returns null when nothing is
        // selected and "" when the name matches none of the five known names.
        int position = cardTypeAdapter.selectedPosition;

        if (position == -1) {
            return null;
        }

        String cardName = cardTypeAdapter.types.get(position).name;
        String cardTypeCode = "";

        if (TextUtils.equals(cardName, AppUtils.getString(R.string.normal_card))) {//普通卡
            cardTypeCode = "101";
        } else if (TextUtils.equals(cardName, AppUtils.getString(R.string.student_card))) {//学生卡
            cardTypeCode = "003";
        } else if (TextUtils.equals(cardName, AppUtils.getString(R.string.complimentary_card))) {//优待卡
            cardTypeCode = "010";
        } else if (TextUtils.equals(cardName, AppUtils.getString(R.string.No_3_card))) {//3号线免费卡
            cardTypeCode = "115";
        } else if (TextUtils.equals(cardName, AppUtils.getString(R.string.No_19_card))) {//19号线卡
            cardTypeCode = "117";
        }

        return cardTypeCode;
    }

    /**
     * Returns the charges value of the selected card type, or null when nothing is picked; onClick
     * treats null and "" alike as no selection.
     */
    public String getCardCharges() {
        int position = cardTypeAdapter.selectedPosition;
        return position==-1?null:cardTypeAdapter.types.get(position).charges;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OrderCallback, or this cast throws ClassCastException
        // while attaching.
        payRequestListener=(OrderCallback)context;
    }


    /**
     * Click entry point for every bound control. The amount, payment and month cases only update
     * selection state, while the charge case may open the confirmation dialog.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monthly_charge_money1_tv:
                selectChargeMoney(1);
                return;
            case R.id.monthly_charge_money2_tv:
                selectChargeMoney(2);
                return;
            case R.id.monthly_charge_money3_tv:
                selectChargeMoney(3);
                return;
            case R.id.wx_rl://微信
                selectPayType("1");
                return;
            case R.id.zfb_rl://支付宝
                selectPayType("2");
                return;

            case R.id.monthly_charge_date_now_tv:
                selectChargeDate(1);
                return;
            case R.id.monthly_charge_date_next_tv:
                selectChargeDate(2);
                return;
            case R.id.charge_at_once_Bt://立即充值
                if (TextUtils.isEmpty(getCardCharges())){
                    messageTip.show("请选择需要充值的卡类型");
                }else{
                    // With no OrderCallback attached, pressing charge does nothing and shows no
                    // message.
                    if (payRequestListener!= null) {
                        String today = AppUtils.getCurrentDate(); // 当前日期,格式yyyyMMdd
                        // A day of month up to 10 keeps the current month (characters 4 and 5); a
                        // later day takes the month part of CryptoUtils.nextMonth applied to the
                        // yyyyMM prefix. E.g. day "05" in month "03" gives "03", while day "15"
                        // goes through nextMonth.
                        String chargeDate = Integer.parseInt(today.substring(6))<=10?today.substring(4,6):CryptoUtils.nextMonth(today.substring(0,6)).substring(4);
                        // Drops one leading zero, so "03" is shown as "3" while "11" stays as it
                        // is.
                        chargeDate = chargeDate.startsWith("0")?chargeDate.substring(1):chargeDate;
                        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
                        dialog.setContentView(R.layout.notice_dialog_layout);
                        View.OnClickListener confirmListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.cancel();
                                // The dialog is cancelled first. The values are read when the
                                // button is tapped, so the callback gets whatever card type,
                                // charges, payment type and amount are selected at that moment.
                                payRequestListener.onConfirm(
                                        getCardCharges(),//所选卡类型的金额
                                        getCardTypeCode(),//卡类型
                                        payType,//支付方式
                                        selectedAmount,//充值金额
                                        "0",
                                        "0",
                                        null
                                );
                            }
                        };
                        View.OnClickListener cancelListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.cancel(); // 弹窗消失
                            }
                        };
                        TextView dialogMsg = dialog.findViewById(R.id.msgText);
                        dialogMsg.setText("您现在充值的月份是" + chargeDate + "");
                        TextView confirmBtn = dialog.findViewById(R.id.confirmBtn);
                        TextView cancelBtn = dialog.findViewById(R.id.cancelBtn);
                        confirmBtn.setText("");
                        confirmBtn.setOnClickListener(confirmListener);
                        cancelBtn.setText("");
                        cancelBtn.setOnClickListener(cancelListener);
                        // Assigned before show so both listeners see this dialog; a second charge
                        // press replaces the field with a new dialog.
                        confirmDialog = dialog;
                        confirmDialog.show();
                    }

                }
                break;
            default:break;
        }
    }




    /**
     * 选择充值的月份
     * @param index 选中的下标
     */
    public final void selectChargeDate(int index) {
        switch (index) {
            case 1:
                // The views change only when the other option was selected; no field records the
                // choice, only the views' selected state.
                if (!mMonthlyChargeDateNowTv.isSelected()) {
                    mMonthlyChargeDateNowTv.setSelected(true);
                    mMonthlyChargeDateNextTv.setSelected(false);
                }
                break;
            case 2:
                if (!mMonthlyChargeDateNextTv.isSelected()) {
                    mMonthlyChargeDateNowTv.setSelected(false);
                    mMonthlyChargeDateNextTv.setSelected(true);
                }
                break;
        }
    }

    /**
     * 月票金额选中操作,
     * @param index 当前点击的下标
     */
    public final void selectChargeMoney(int index) {
        // Keeps exactly one of the three amount views selected; clicking the one already selected
        // leaves the views as they are.
        switch (index) {
            case 1:
                if (!mMonthlyChargeMoney1Tv.isSelected()) {
                    mMonthlyChargeMoney1Tv.setSelected(true);
                    mMonthlyChargeMoney2Tv.setSelected(false);
                    mMonthlyChargeMoney3Tv.setSelected(false);
                }
                break;
            case 2:
                if (!mMonthlyChargeMoney2Tv.isSelected()) {
                    mMonthlyChargeMoney1Tv.setSelected(false);
                    mMonthlyChargeMoney2Tv.setSelected(true);
                    mMonthlyChargeMoney3Tv.setSelected(false);
                }
                break;
            case 3:
                if (!mMonthlyChargeMoney3Tv.isSelected()) {
                    mMonthlyChargeMoney1Tv.setSelected(false);
                    mMonthlyChargeMoney2Tv.setSelected(false);
                    mMonthlyChargeMoney3Tv.setSelected(true);
                }
                break;

        }
        // Runs after the switch for any index, so the amount is updated even when no case matched;
        // e.g. index 2 gives 120 * 2 = 240.
        selectedAmount = unitPrice * index;
    }

    /**
     * 支付方式的选择,
     * @param payTypeId 选中的payType
     */
    public final void selectPayType(String payTypeId) {
        // Maps "1" to 0 and "2" to 1; any other id keeps -1, matches no case and leaves payType
        // and the icons unchanged.
        int index = -1;
        if ("1".equals(payTypeId)) {
            index = 0;
        } else if ("2".equals(payTypeId)) {
            index = 1;
        }


        switch (index) {
            case 0://微信
                payType = "1";
                // payType is set regardless; the icons are swapped only when the chosen icon is
                // not already visible.
                if(!(mWxCheckIconIv.getVisibility() == View.VISIBLE)){
                    mWxCheckIconIv.setVisibility(View.VISIBLE);//微信支付宝框的隐藏
                    mZfbCheckIconIv.setVisibility(View.INVISIBLE);
                }
                break;
            case 1://支付宝
                payType = "2";
                if(!(mZfbCheckIconIv.getVisibility() == View.VISIBLE)){
                    mWxCheckIconIv.setVisibility(View.INVISIBLE);
                    mZfbCheckIconIv.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * 卡类型选择的监听
     */
    public AdapterView.OnItemClickListener cardTypeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getCardTypeCode and getCardCharges read this stored index; notifyDataSetChanged
            // redraws the grid so the highlight follows the click.
            cardTypeAdapter.selectedPosition = position;
            cardTypeAdapter.notifyDataSetChanged();
        }
    };
}
