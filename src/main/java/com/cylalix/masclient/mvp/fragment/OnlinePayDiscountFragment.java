/*
 * Shows an online top-up screen tied to a list of discount coupons. The arguments supply card
 * numbers, balance and the coupon list, and the selected coupon decides which amount options fill
 * the grid. selectDiscount rebuilds the amount adapter whenever the coupon changes, and the grid
 * listener writes the chosen index into whichever adapter is current. Pressing charge reads the
 * selected amount item and checks the amount rules and the 1000 limit against the balance. If both
 * pass, it sends card, amount, payment type and coupon to the activity's ResultCallback; otherwise
 * it shows an error message.
 */
package com.cylalix.masclient.mvp.fragment;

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
import com.cylalix.masclient.view.ChargeView;

import app.card.contract.BaseView;
import app.card.core.mvp.base.BaseFragment;
import base.util.common.res.AppUtils;
import core.client.app.utils.DiscountPopup;
import g.n.a.callbacks.ResultCallback;
import g.n.a.h.adapters.DiscountMoneyAdapter;

import java.util.List;

/**
 * 在线充值优惠券的逻辑
 */
public class OnlinePayDiscountFragment extends BaseFragment implements BaseView {

    //充值金额
    public GridView mMoneyGv;
    public TextView discountBtn;
    //微信支付铵钮选中状态icon
    public ImageView mWxCheckIconIv;
    //支付宝支付铵钮选中状态icon
    public ImageView mZfbCheckIconIv;
    public TextView mOnlinePayCardNoTv;
    public TextView mOnlinePayBalanceTv;
    public TextView mChargeAtOnceTv;

    //充值选中的支付类型
    public String payType;
    /**
     * Kept as text from the arguments and parsed as a double only when a charge is validated.
     */
    public String balance="";
    public String cardFaceNo = "";
    public String cardInnerNo = "";
    /**
     * Set by selectDiscount from the chosen coupon and sent unchanged with the payment request.
     */
    public String discountNo;//使用的优惠卷编号
    public List<Discounts> discounts;
    //充值请求回调监听
    public ResultCallback payCallback;
    //充值选中的金额类型
    public DiscountMoneyAdapter amountAdapter;
    //优惠券PopupWindow
    public PopupWindow discountPopup;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_pay_discount;
    }

    @Override
    public void initData() {
        // Without arguments the fields keep their defaults, and discounts stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            balance = bundle.getString("balance");
            cardFaceNo = bundle.getString("cardFaceNo");
            // The list is stored under "discounts" as a Serializable, so this cast is unchecked.
            discounts = (List<Discounts>) bundle.getSerializable("discounts");
            cardInnerNo= bundle.getString("cardInnerNo");
        }
    }

    @Override
    public void initView() {
        mOnlinePayCardNoTv.setText("" + cardFaceNo);
        mOnlinePayBalanceTv.setText(balance);
        // Selecting coupon 0 fills the grid with its amounts, so discounts must hold at least one
        // entry here. The click listener set below reads the amountAdapter field at click time, so
        // later adapter swaps are still covered.
        selectDiscount(0);
        //GridView的item 选中颜色去掉
        mMoneyGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mMoneyGv.setOnItemClickListener(amountClickListener);
        //充值选中的支付方式
        selectPayChannel(ChargeView.PayChannel.WX);
        // The popup receives a callback that runs selectDiscount with an index; a coupon picked
        // there updates the amount grid through that path.
        discountPopup = new DiscountPopup(getActivity(), (i) -> selectDiscount(i)).build(discounts);
    }

    public String getCardNo() {
        String s = mOnlinePayCardNoTv.getText().toString().trim();
        return s.contains("")?s.replace("",""):s;
    }

    public String getCardInnerNo() {
        return cardInnerNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getSelectedAmounts() {
        //获取充值的金额
        String amount = amountAdapter.items[amountAdapter.selectedPosition];
        if(!TextUtils.isEmpty(amount)){//有金额
            String[] amountStrings = amount.split(",");
        }else{
           amount = "";
        }
        return amount.contains("")?amount.replaceAll("",""):amount;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        payCallback = (ResultCallback) context;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discount_btn:
                if (discountPopup != null && discountPopup.isShowing()) {
                    discountPopup.dismiss();
                } else {
                    // Shows the coupon list under the button, shifted 40 pixels left and 5 pixels
                    // down.
                    discountPopup.showAsDropDown(view, -40, 5);
                }
                break;
            case R.id.wx_rl:
                selectPayChannel(ChargeView.PayChannel.WX);
                break;
            case R.id.zfb_rl:
                selectPayChannel(ChargeView.PayChannel.ALI);
                break;
            case R.id.charge_at_once_Bt:
                String amounts = getSelectedAmounts();
                String errMsg;
                if(TextUtils.isEmpty(amounts)){
                    errMsg="";
                }
                else {
                    // An amount item is split on commas: the first part is the amount that is
                    // checked and sent, and the second part becomes a separate callback argument.
                    // Items therefore need at least two parts.
                    String[] amountParts = amounts.split(",");
                    String firstAmount = amountParts[0];
                    // The amount must be a multiple of 10 and at least 20: 25 and 10 fail, 30
                    // passes.
                    if((Integer.parseInt(firstAmount)%10)!=0 || Integer.parseInt(firstAmount)<20){
                        errMsg =  AppUtils.getString(R.string.money_format);
                    }else {
                        double balanceDouble = Double.parseDouble(balance);
                        double amountDouble = Double.parseDouble(firstAmount);
                        // Caps the balance after charging at 1000; e.g. a balance of 980.5 plus 30
                        // gives 1010.5 and is rejected.
                        if(balanceDouble + amountDouble>1000){
                            errMsg =  AppUtils.getString(R.string.money_max_1000);
                        } else{
                            if(payCallback != null) {
                                payCallback.onResult(getCardNo(), getCardInnerNo(), firstAmount, getPayType(),amountParts[1],discountNo);
                            }
                            // Returning here skips the error message below, which every failed
                            // check falls through to.
                            return ;
                        }
                    }
                }
                messageTip.show(errMsg);
                break;
            default:break;
        }

    }

    /**
     * 选择优惠券
     */
    public final void selectDiscount(int position) {
        // Takes the coupon number and type from the entry at position; types "1" and "2" set the
        // button text, and any other type leaves it unchanged.
        discountNo = discounts.get(position).yhno;
        String yhtype = discounts.get(position).yhtype;
        if ("1".equals(yhtype)) {
            discountBtn.setText(AppUtils.getString(R.string.full_reduction));
        } else if ("2".equals(yhtype)) {
            discountBtn.setText(AppUtils.getString(R.string.rebate));
        }
        // rechargeAmt holds the amount items separated by "|", escaped because split takes a
        // regular expression.
        String[] rechargeAmts = discounts.get(position).rechargeAmt.split("\\|");

        // A new adapter replaces the old one for each coupon, and its selection starts at the
        // first item so getSelectedAmounts has a valid index after every coupon change.
        amountAdapter = new DiscountMoneyAdapter(getContext(), rechargeAmts);
        //充值金额选中
        mMoneyGv.setAdapter(amountAdapter);
        amountAdapter.selectedPosition = 0;
        amountAdapter.notifyDataSetChanged();
    }

    /**
     *支付方式选择: 微信,支付宝
     */
    public final void selectPayChannel(ChargeView.PayChannel channel) {
        // Sets payType and both icons every time, so choosing the same channel again has no
        // further effect.
        switch (channel) {
            case WX:
                payType = "1";
                mWxCheckIconIv.setVisibility(View.VISIBLE);
                mZfbCheckIconIv.setVisibility(View.INVISIBLE);
                break;
            case ALI:
                payType = "2";
                mWxCheckIconIv.setVisibility(View.INVISIBLE);
                mZfbCheckIconIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 点击标签选中的事件
     */
    public AdapterView.OnItemClickListener amountClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //通知修改adapter中点击item的位置
            amountAdapter.selectedPosition = position;
            amountAdapter.notifyDataSetChanged();
        }
    };
}
