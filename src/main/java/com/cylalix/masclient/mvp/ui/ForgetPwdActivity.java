/*
 * Resets a forgotten password in two requests: the send-code button asks the presenter for a code
 * for the entered phone, and the confirm button sends the phone, code and new password. Each
 * button is disabled while its request runs. onSuccess or showMessage re-enable the send-code
 * button, and showError re-enables confirm. onSuccess also starts the resend countdown built in
 * initData, which onDestroy cancels. On showSuccess the phone number is returned to the caller
 * with RESULT_OK and the screen closes.
 */
package com.cylalix.masclient.mvp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import app.main.core.mvp.base.BaseActivity;
import app.card.contract.PasswordResetView;
import app.card.presenter.PasswordResetPresenter;
import app.client.core.widget.SendCodeTimer;
import app.common.text.helper.Interpolation;
import base.util.common.res.AppUtils;

public class ForgetPwdActivity extends BaseActivity implements PasswordResetView{

    public MyAutoCompleteTextView telEtCtv;
    public MyAutoCompleteTextView pwdEtCtv;
    public MyAutoCompleteTextView againPwdEtCtv;
    public MyAutoCompleteTextView vertifycodeEtCtv;
    public CommTitleView forgetPwdCtv;
    public TextView confirmBt;
    public TextView sendCodeTv;

    public SendCodeTimer countDownTimer;
    public PasswordResetPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    public String getTel() {
        return Interpolation.getText(telEtCtv);
    }

    public String getPwd() {
        return Interpolation.getText(pwdEtCtv);
    }

    public String getAgainPwd() {
        return Interpolation.getText(againPwdEtCtv);
    }

    public String getVerifyCode() {
        return Interpolation.getText(vertifycodeEtCtv);
    }

    @Override
    public void initData() {
        presenter = new PasswordResetPresenter(this);
        // Counts 90 seconds in one-second ticks on sendCodeTv, with again_getCode as its text
        // resource.
        countDownTimer = new SendCodeTimer(90 * 1000L, 1000L, sendCodeTv, R.string.again_getCode);
    }

    @Override
    public void initView() {
        forgetPwdCtv.updateHeader(true, AppUtils.getString(R.string.forget_pwd), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendCodeTv:
                // Only an 11-character phone passes; empty text fails the first check before
                // length() is called.
                if (TextUtils.isEmpty(getTel()) || getTel().length() != 11) {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                    return;
                }
                showLoading(AppUtils.getString(R.string.loading));
                sendCodeTv.setEnabled(false);
                presenter.requestResetCode(getTel());
                break;
            case R.id.confirmBt:
                // Checks run in order and stop at the first failure: phone length, non-empty code,
                // password of at least 6 characters, matching repeat, then isValidPassword. A
                // 5-character password gets pwd_format_error even if the two entries differ.
                if (TextUtils.isEmpty(getTel()) || getTel().length() != 11) {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                    return;
                } else if (TextUtils.isEmpty(getVerifyCode())) {
                    toast.show(AppUtils.getString(R.string.verify_code_null));
                    return;
                } else if (TextUtils.isEmpty(getPwd()) || getPwd().length() < 6) {
                    toast.show(AppUtils.getString(R.string.pwd_format_error));
                    return;
                } else if (!TextUtils.equals(getPwd(), getAgainPwd())) {
                    toast.show(AppUtils.getString(R.string.two_pwd_error));
                    return;
                } else if(!AppUtils.isValidPassword(getPwd())) {
                    toast.show(AppUtils.getString(R.string.support_format));
                    return;
                }
                // Stays disabled until showError; on success the screen finishes instead.
                confirmBt.setEnabled(false);
                showLoading(AppUtils.getString(R.string.loading));
                presenter.resetPassword(getTel(),getVerifyCode(),getPwd());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        sendCodeTv.setEnabled(true);
        countDownTimer.start();
        toast.show(AppUtils.getString(R.string.send_success));
    }

    @Override
    public void showError(String error) {
        dismissLoading();
        confirmBt.setEnabled(true);
        toast.show(error);
    }

    @Override
    public void showMessage(String message) {
        dismissLoading();
        sendCodeTv.setEnabled(true);
        toast.show(message);
    }

    @Override
    public void showSuccess(String message) {
        dismissLoading();
        toast.show(message);
        Intent data = new Intent();
        // The entered phone travels back to the caller in the phone extra.
        data.putExtra("phone", getTel());
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public void onLoginValid(Object result) {

    }

}
