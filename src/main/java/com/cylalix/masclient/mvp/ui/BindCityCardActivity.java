/*
 * Collects a cardholder's name, ID number, card number, phone and SMS code to bind a city card
 * through BindCardPresenter. The send-code button asks the presenter for a code, and onSuccess
 * starts a 90-second countdown on that button. The confirm button checks the fields in order and
 * stops at the first bad one with a toast; otherwise it calls bindCard with the phone and code.
 * The presenter reads the remaining fields through the BindCardView getters. showResult broadcasts
 * AppConfig.authAction and closes the screen, and a token_error message on either error path sends
 * the user to login.
 */
package com.cylalix.masclient.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import app.config.AppConfig;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.BindCardView;
import app.card.presenter.BindCardPresenter;
import app.client.core.widget.SendCodeTimer;
import app.common.text.helper.Interpolation;
import base.util.common.res.AppUtils;

public class BindCityCardActivity extends BaseActivity implements BindCardView {

    public CommTitleView citycardAddCtv;
    public MyAutoCompleteTextView cardholderEtCtv;
    public MyAutoCompleteTextView personIdEtCtv;
    public MyAutoCompleteTextView cityCardEtCtv;
    public MyAutoCompleteTextView telEdt;
    public MyAutoCompleteTextView codeEdt;
    public TextView sendCodeTv;
    public TextView confirmBt;

    /**
     * Counts down on sendCodeTv once a code has been sent. It is created in initData and cancelled
     * in onDestroy.
     */
    public SendCodeTimer countDownTimer;
    public BindCardPresenter presenter;

    public void hideLoading() {
        dismissLoading();
    }

    public String getTel() {
        return Interpolation.getText(telEdt);
    }

    public String getVerifyCode() {
        return Interpolation.getText(codeEdt);
    }

    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    /**
     * Matches the message text against the token_error string. On a match it opens login with
     * AppConfig.mobile as user_name and finishes all activities; showMessage below does the same.
     */
    @Override
    public void showFailure(int errorCode, String msg) {
        hideLoading();
        toast.show(msg);
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            finishAll();
        }
    }

    @Override
    public void showMessage(String msg) {
        dismissLoading();
        toast.show(msg);
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            finishAll();
        }
    }

    /**
     * The countdown starts only after the presenter reports the code was sent, not when the button
     * is tapped.
     */
    @Override
    public void onSuccess() {   //获得验证码成功
        dismissLoading();
        countDownTimer.start();
        toast.show(AppUtils.getString(R.string.send_success));
    }


    @Override
    public void onLoginValid(Object data) {

    }

    /**
     * Sends a broadcast with the AppConfig.authAction action so receivers registered for it learn
     * a card was bound, then shows the message and closes this screen.
     */
    @Override
    public void showResult(String msg) {
        hideLoading();
        //发广播
        Intent intent = new Intent();
        intent.setAction(AppConfig.authAction);
        sendBroadcast(intent);
        toast.show(msg);
        finish();
    }

    @Override
    public String getIdCard() {
        String idCard = Interpolation.getText(personIdEtCtv);
        if (idCard.endsWith("")) {
            idCard.replace("", "");
        }
        return idCard;
    }

    @Override
    public String getAliasCardNo() {
        return Interpolation.getText(cityCardEtCtv);
    }

    @Override
    public String getName() {
        return Interpolation.getText(cardholderEtCtv);
    }

    /**
     * Cancels the countdown so it stops updating sendCodeTv after the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * The ViewBinding class wires both buttons to this method, and the view id decides which
     * branch runs.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendCodeTv:
                // Only the length is checked. An 11-character number is sent, while a 10-character
                // one shows tel_format_error.
                if (!TextUtils.isEmpty(getTel()) && getTel().length() == 11) {
                    showLoading();
                    presenter.requestVerifyCode(getTel());
                } else {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                }
                break;
            case R.id.confirmBt:
                // The checks run name, ID empty, ID format, card number, phone, then code. The
                // first failure shows its hint and returns, so bindCard is reached only when all
                // of them pass.
                if (TextUtils.isEmpty(getName())) {
                    toast.show(AppUtils.getString(R.string.input_cardholder_name_hint));
                    return;
                }
                if (TextUtils.isEmpty(getIdCard())) {
                    toast.show(AppUtils.getString(R.string.input_person_id_hint));
                    return;
                }
                if (!AppUtils.isValidIdCard(getIdCard())) {
                    toast.show(AppUtils.getString(R.string.person_id_format_error));
                    return;
                }
                if (TextUtils.isEmpty(getAliasCardNo())) {
                    toast.show(AppUtils.getString(R.string.input_city_card_num_hint));
                    return;
                }
                if (TextUtils.isEmpty(getTel()) || getTel().length() != 11) {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                    return;
                }
                if (TextUtils.isEmpty(getVerifyCode())) {
                    toast.show(AppUtils.getString(R.string.verify_code_null));
                    return;
                }
                showLoading();
                // Only the phone and code are passed here; the name, ID and card number are
                // exposed through the getters above.
                presenter.bindCard(getTel(), getVerifyCode());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    public void initData() {
        presenter = new BindCardPresenter(this);
        // 90 * 1000 ms in total with ticks every 1000 ms, which gives 90 one-second steps shown on
        // sendCodeTv. again_getCode is the text resource passed to the timer.
        countDownTimer = new SendCodeTimer(90 * 1000, 1000, sendCodeTv, R.string.again_getCode);
    }

    @Override
    public void initView() {
        citycardAddCtv.updateHeader(true, AppUtils.getString(R.string.add_city_card), false);
    }
}
