/*
 * Shows the second step of a phone-number change: a new number field, a code field, a send-code
 * button and a confirm button. A send-code click starts a 60-second countdown on sendCodeTv. A
 * confirm click checks that the new number and then the code are filled in, and shows a tip for
 * the first one that is empty.
 */
package com.cylalix.masclient.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.CustomBtView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import base.util.common.res.AppUtils;

import app.common.text.helper.Interpolation;
import app.card.core.mvp.base.BaseFragment;
import app.client.core.widget.SendCodeTimer;

public class TelChangeTwoFragment extends BaseFragment {
    public CommTitleView telChangeTwoCtv;
    public MyAutoCompleteTextView newTelEtCtv;
    public TextView sendCodeTv;
    public MyAutoCompleteTextView checkCodeEtCtv;
    public CustomBtView confirmBt;
    public SendCodeTimer countDownTimer;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tel_change_two;
    }

    @Override
    public void initData() {
        // Runs 60000 ms in 1000 ms steps, which gives 60 ticks. It is handed whatever sendCodeTv
        // refers to at this point.
        countDownTimer = new SendCodeTimer(60000, 1000, sendCodeTv,
                R.string.again_getCode);
    }

    @Override
    public void initView() {
        // Sets the header to the tel_change_two title.
        telChangeTwoCtv.updateHeader(true, AppUtils.getString(R.string.tel_change_two), false);
    }

    public String getNewTel() {
        return         Interpolation.getText(newTelEtCtv);
    }

    public String getCheckCode() {
        return        Interpolation.getText(checkCodeEtCtv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirmBt:
                // Only emptiness is checked here. Unlike the registration screen, the new number's
                // length is not tested.
                if (TextUtils.isEmpty(getNewTel())) {
                    messageTip.show(AppUtils.getString(R.string.input_new_tel_hint));
                } else if (TextUtils.isEmpty(getCheckCode())) {
                    messageTip.show(AppUtils.getString(R.string.input_check_code_hint));
                }
                break;
            case R.id.sendCodeTv:
                // Starts the countdown straight away when clicked. No field is checked first.
                countDownTimer.start();
                break;
        }
    }
}
