/*
 * Builds a recharge panel: a grid of preset amounts whose last cell takes a typed amount, plus
 * payment-channel rows that each have a check icon. The constructor inflates the layout, binds the
 * views, fills the grid from the charge_money string array, and selects cell 0 and the WX channel
 * with type "1". A grid tap stores the position here and in the adapter. A row tap goes through
 * onClick, which updates payChannel, the check icons and the type code. Callers read the result
 * through getMoney and getType.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylalix.masclient.R;

import base.util.common.res.AppUtils;

import g.n.a.h.adapters.MoneyAdapter;

public class ChargeView extends LinearLayout {
    public TextView mChargeMoneyTitleTv;

    public MoneyAdapter moneyAdapter;
    /**
     * Grid position last tapped. itemClickListener sets it, but a direct selectMoneyItem call does
     * not, so getMoney reads the adapter's selectedPosition instead.
     */
    public int selectedIndex = 0;

    public GridView mMoneyGv;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedIndex = position;
            selectMoneyItem(position);
        }
    };
    public RelativeLayout unionRl;
    public String type;
    public ImageView unionCheckIconIv;
    public ImageView mAccountCheckIconIv;
    public ImageView mWxCheckIconIv;
    public ImageView mZfbCheckIconIv;
    public RelativeLayout onlineAccountRl;

    public enum PayChannel {
        ACCOUNT, WX, ALI, UNION
    }

    /**
     * Starts as WX to match the type "1" that the constructor sets.
     */
    public PayChannel payChannel = PayChannel.WX;

    public ChargeView(Context context) {
        this(context, null);
    }

    public ChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.charge_layout, this);
        // inflate with a parent attaches the layout and returns that parent, so root is this. The
        // binding fills the view fields, and it must run before mMoneyGv is used below.
        ButterKnife.bind(root, this);
        String[] items = AppUtils.getStringArray(R.array.charge_money);
        moneyAdapter = new MoneyAdapter(getContext(), items);
        // A transparent selector hides the grid's default press highlight.
        mMoneyGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mMoneyGv.setAdapter(moneyAdapter);
        selectMoneyItem(selectedIndex);
        mMoneyGv.setOnItemClickListener(itemClickListener);
        setChecked(payChannel);
        setType("1");
    }

    private void setChecked(PayChannel payChannel) {
        // Shows one of the four check icons and makes the rest INVISIBLE, so the rows keep their
        // size.
        switch (payChannel) {
            case ACCOUNT:
                mAccountCheckIconIv.setVisibility(View.VISIBLE);
                mWxCheckIconIv.setVisibility(View.INVISIBLE);
                mZfbCheckIconIv.setVisibility(View.INVISIBLE);
                unionCheckIconIv.setVisibility(View.INVISIBLE);
                break;
            case WX:
                mAccountCheckIconIv.setVisibility(View.INVISIBLE);
                mWxCheckIconIv.setVisibility(View.VISIBLE);
                mZfbCheckIconIv.setVisibility(View.INVISIBLE);
                unionCheckIconIv.setVisibility(View.INVISIBLE);
                break;
            case ALI:
                mAccountCheckIconIv.setVisibility(View.INVISIBLE);
                mWxCheckIconIv.setVisibility(View.INVISIBLE);
                mZfbCheckIconIv.setVisibility(View.VISIBLE);
                unionCheckIconIv.setVisibility(View.INVISIBLE);
                break;
            case UNION:
                mAccountCheckIconIv.setVisibility(View.INVISIBLE);
                mWxCheckIconIv.setVisibility(View.INVISIBLE);
                mZfbCheckIconIv.setVisibility(View.INVISIBLE);
                unionCheckIconIv.setVisibility(View.VISIBLE);
        }
    }

    private void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the chosen amount as text with leading zeros removed. It returns "" when the text is
     * empty or when its first character is not a digit.
     */
    public String getMoney() {
        String money;
        // the last grid item holds the amount typed in by the user
        if (moneyAdapter.selectedPosition == moneyAdapter.items.length - 1) {
            money = moneyAdapter.editText.getEditableText().toString();
            if (TextUtils.isEmpty(money)) {
                money = "";
            }
        } else {
            money = moneyAdapter.items[moneyAdapter.selectedPosition];
        }
        if (!TextUtils.isEmpty(money)) {
            // The loop runs once per character of the original text, and each pass drops one
            // leading '0'. "007" gives "07", then "7", and stays "7"; "000" gives ""; "a5" returns
            // "" at once. The digit test looks only at the original first character, so "1.5"
            // comes back unchanged.
            char[] moneyChar = money.toCharArray();
            for (int i = 0; i < moneyChar.length; i++) {
                if (!Character.isDigit(moneyChar[0])) {
                    return "";
                } else {
                    if (money.startsWith("0")) {
                        money = money.substring(1);
                    }
                }
            }
        } else {
            money = "";
        }
        return money;
    }

    /**
     * Stores the limit in the adapter and redraws the grid. setInputLenght has the same effect.
     */
    public void setMaxLength(int maxLength) {
        moneyAdapter.maxLength = maxLength;
        moneyAdapter.notifyDataSetChanged();
    }

    public void setInputLenght(int length) {
        this.moneyAdapter.maxLength = length;
        this.moneyAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the adapter's highlight and redraws the grid. selectedIndex is left unchanged.
     */
    public final void selectMoneyItem(int position) {
        moneyAdapter.selectedPosition = position;
        moneyAdapter.notifyDataSetChanged();
    }

    public void setMoneyTitle(String moneyTitle) {
        mChargeMoneyTitleTv.setText(moneyTitle);
    }

    /**
     * GONE takes the online-account row out of the layout entirely instead of only hiding it.
     */
    public void setOnlineAccountPayChanel(boolean visible) {
        if (visible) {
            onlineAccountRl.setVisibility(View.VISIBLE);
        } else {
            onlineAccountRl.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped row to a channel and type code: union_rl gives UNION with "3", wx_rl gives
     * WX with "1", and zfb_rl gives ALI with "2". For any other id, including online_account_rl,
     * payChannel keeps its value and type becomes "".
     */
    public void onClick(View view) {
        String type = "";
        switch (view.getId()) {
            case R.id.union_rl:
                payChannel = PayChannel.UNION;
                type = "3";
                break;
            case R.id.wx_rl:
                payChannel = PayChannel.WX;
                type = "1";
                break;
            case R.id.zfb_rl:
                payChannel = PayChannel.ALI;
                type = "2";
                break;
        }
        // Stores the code first, then redraws the check icons for whatever channel is now current.
        setType(type);
        setChecked(payChannel);
    }
}
