/*
 * Second phone-change step: it takes a new phone number and a verification code. The send button
 * starts a countdown built in initData, and confirm checks that both fields are filled, showing a
 * hint for the first empty one. TelChangeTwoFragment_ViewBinding supplies the views and routes
 * both clicks to onViewClicked.
 */
package com.cylalix.masclient.mvp.fragment;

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

/***********************************************************
 *@desc   绑定新手机号
 ************************************************************/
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
        // 60 * 1000 ms with a 1000 ms tick gives a 60-second lock of 60 ticks, shorter than the 90
        // seconds on the sign-up screen.
        countDownTimer = new SendCodeTimer(60 * 1000L, 1000L, sendCodeTv, R.string.again_getCode);
    }

    @Override
    public void initView() {

        telChangeTwoCtv.updateHeader(true, AppUtils.getString(R.string.tel_change_two), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public String getNewTel() {
        return Interpolation.getText(newTelEtCtv);
    }

    public String getCheckCode() {
        return Interpolation.getText(checkCodeEtCtv);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendCodeTv:// 获取验证码
                // This button's only action here is to start the countdown.
                countDownTimer.start();
                break;
            case R.id.confirmBt:// 确定
                // The new number is checked only for emptiness, unlike the 11-character rule on
                // the sign-up screen. An empty number is reported before an empty code.
                if (TextUtils.isEmpty(getNewTel())) {
                    messageTip.show(AppUtils.getString(R.string.input_new_tel_hint));
                } else if (TextUtils.isEmpty(getCheckCode())) {
                    messageTip.show(AppUtils.getString(R.string.input_check_code_hint));
                }
                break;
            default:
                break;
        }
    }
}
