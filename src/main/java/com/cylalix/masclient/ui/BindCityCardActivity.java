/*
 * Opens a city card for the user through a form of cardholder name, ID number, card number, phone
 * and SMS code. The send-code button checks the phone and asks BindCardPresenter for a code, and
 * success on that request starts a 90-second countdown. The confirm button checks the fields in
 * order, stops at the first problem with a toast, and then calls bindCard. A successful bind
 * broadcasts an auth action and closes the screen. A message or failure equal to the token_error
 * string sends the user to LoginActivity and finishes every activity.
 */
package com.cylalix.masclient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.main.core.mvp.base.BaseActivity;
import app.config.AppConfig;
import app.card.presenter.BindCardPresenter;
import app.client.core.widget.SendCodeTimer;
import app.card.contract.BindCardView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import base.util.common.res.AppUtils;

/**
 * <p/>
 * 开通城市卡
 */
public class BindCityCardActivity extends BaseActivity implements BindCardView {

    public CommTitleView citycardAddCtv;
    public MyAutoCompleteTextView cardholderEtCtv;
    public MyAutoCompleteTextView personIdEtCtv;
    public MyAutoCompleteTextView cityCardEtCtv;
    public MyAutoCompleteTextView telEdt;
    public MyAutoCompleteTextView codeEdt;
    public TextView sendCodeTv;
    public TextView confirmBt;
    public SendCodeTimer countDownTimer;
    public BindCardPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    public void initData() {
        presenter = new BindCardPresenter(this);
        // The timer runs 90000 ms in 1000 ms ticks, 90 ticks in all, and works on sendCodeTv with
        // R.string.again_getCode as its text. It is created here but started only in onSuccess.
        countDownTimer = new SendCodeTimer(90000, 1000, sendCodeTv, R.string.again_getCode);

    }

    @Override
    public void initView() {
        citycardAddCtv.updateHeader(true, AppUtils.getString(R.string.add_city_card), false);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendCodeTv:
                // After trimming, the phone must be exactly 11 characters. A 10-character entry
                // gets a toast and sends no request.
                if (TextUtils.isEmpty(getTel()) || getTel().length() != 11) {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                    return;
                } else {
                    // The loading dialog shown here is closed by whichever of onSuccess,
                    // showMessage or showFailure comes back.
                    showLoading();
                    presenter.requestVerifyCode(getTel());
                }
                break;
            case R.id.confirmBt:
                // The checks follow field order (name, ID, card number, phone, code), so only the
                // first problem is reported.
                if (TextUtils.isEmpty(getName())) {
                    toast.show(AppUtils.getString(R.string.input_cardholder_name_hint));
                    return;
                }
                if (TextUtils.isEmpty(getIdCard())) {
                    toast.show(AppUtils.getString(R.string.input_person_id_hint));
                    return;
                } else if (!AppUtils.isValidIdCard(getIdCard())) {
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
                } else if (TextUtils.isEmpty(getCode())) {
                    toast.show(AppUtils.getString(R.string.verify_code_null));
                    return;
                }
                showLoading();
                // Only phone and code are passed here. Name, ID and card number are available
                // through getName, getIdCard and getAliasCardNo.
                presenter.bindCard(getTel(), getCode());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a running countdown from ticking on after the screen is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onLoginValid(Object data) {

    }

    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        // onSuccess follows a code request, so the countdown starts only when the code has been
        // sent, not when the button is pressed.
        countDownTimer.start();
        toast.show(AppUtils.getString(R.string.send_success));
    }

    @Override
    public void showResult(String msg) {
        dismissLoading();
        Intent intent = new Intent();
        // Every receiver registered for this action is told about the bind before the screen
        // finishes.
        intent.setAction("com.cylalix.masclient.auth");
        sendBroadcast(intent);
        toast.show(msg);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        dismissLoading();
        toast.show(msg);
        // The message text itself decides the outcome: only when it equals token_error does the
        // user go to LoginActivity, with AppConfig.mobile as "user_name", and all activities
        // finish.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            finishAll();
        }
    }

    @Override
    public void showFailure(int code, String msg) {
        dismissLoading();
        toast.show(msg);
        // Same token-error handling as showMessage. The code argument is not used.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            finishAll();
        }
    }

    @Override
    public String getName() {
        return cardholderEtCtv.getText().toString().trim();
    }

    @Override
    public String getIdCard() {
        String personId = personIdEtCtv.getText().toString().trim();
        // The value is changed only when it ends with a lower-case x, and then replace converts
        // every x in it. For example, "12345x" becomes "12345X".
        if (personId.endsWith("x")) {
            personId = personId.replace("x", "X");
        }
        return personId;
    }

    @Override
    public String getAliasCardNo() {
        return cityCardEtCtv.getText().toString().trim();
    }

    public String getCode() {
        return codeEdt.getText().toString().trim();
    }

    public String getTel() {
        return telEdt.getText().toString().trim();
    }

}
