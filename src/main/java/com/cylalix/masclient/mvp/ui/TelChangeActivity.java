/*
 * Drives the phone-number change screen: it checks the typed ID number, new number, verification
 * code and login password, then hands the requests to ChangeMobilePresenter, which answers through
 * the NfcOperationView callbacks. A send-code tap ends in onSuccess, which starts a 90-second
 * countdown, or in showMessage. A confirm tap ends in showResult, which moves the saved account to
 * the new number, or in showError. Each failure callback re-enables only its own button, and on
 * the token-error text it sends the user to LoginActivity with the current number.
 */
package com.cylalix.masclient.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import app.main.core.mvp.base.BaseActivity;
import app.card.contract.NfcOperationView;
import app.card.presenter.ChangeMobilePresenter;
import app.config.AppConfig;
import app.db.UserDao;
import app.client.core.widget.SendCodeTimer;
import base.util.common.res.AppUtils;
import app.common.text.helper.Interpolation;

public class TelChangeActivity extends BaseActivity implements NfcOperationView {


    public CommTitleView mTelChangeCtv;
    public MyAutoCompleteTextView mPersonIdEtCtv;
    public MyAutoCompleteTextView mLoginPwdEtCtv;
    public MyAutoCompleteTextView mNewTelEtCtv;
    public TextView mSendCodeTv;
    public MyAutoCompleteTextView mCheckCodeEtCtv;
    public TextView mConfirmBt;

    public UserDao dataManager;
    public ChangeMobilePresenter presenter;
    public SendCodeTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tel_change;
    }

    @Override
    public void initData() {
        dataManager = new UserDao(this);
        presenter = new ChangeMobilePresenter(this, this);
        // 90 * 1000L gives 90,000 ms ticking every 1,000 ms, so 90 ticks; the timer gets the
        // mSendCodeTv reference held right now, so that view must be bound before initData runs.
        countDownTimer = new SendCodeTimer(90 * 1000L, 1000L, mSendCodeTv, R.string.again_getCode);
    }

    @Override
    public void initView() {
        mTelChangeCtv.updateHeader(true, AppUtils.getString(R.string.tel_change), false);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendCodeTv:
                // TextUtils.isEmpty also covers null, so length() is never called on null; only
                // the length is checked, so a 10-character entry is rejected.
                if (TextUtils.isEmpty(getNewTel()) || getNewTel().length() != 11) {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                    return;
                }
                // Disabled before the request so repeat taps send no second code; onSuccess or
                // showMessage enables it again.
                mSendCodeTv.setEnabled(false);
                showLoading(AppUtils.getString(R.string.loading));
                presenter.sendChangeCode(getNewTel());
                break;
            case R.id.confirmBt:
                // The checks run in a fixed order and the first failure shows its toast and
                // returns, so only one message appears per tap.
                if (TextUtils.isEmpty(getPersonId())) {
                    toast.show(AppUtils.getString(R.string.input_person_id_hint));
                    return;
                }

                if (!AppUtils.isValidIdCard(getPersonId())) {
                    toast.show(AppUtils.getString(R.string.person_id_format_error));
                    return;
                }

                if (TextUtils.isEmpty(getNewTel()) || getNewTel().length() != 11) {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                    return;
                }

                if (TextUtils.isEmpty(getCheckCode())) {
                    toast.show(AppUtils.getString(R.string.verify_code_null));
                    return;
                }

                // At least 6 characters: a 5-character password is rejected here.
                if (TextUtils.isEmpty(getLoginPwd()) || getLoginPwd().length() < 6) {
                    toast.show(AppUtils.getString(R.string.pwd_format_error));
                    return;
                }

                // only a hint: the request is still sent afterwards
                char[] chars = getLoginPwd().toCharArray();
                // Stops at the first character that is neither a digit nor a letter, so 'abc12!'
                // shows one toast, at '!'.
                for (int i = 0; i < chars.length; i++) {
                    if (!Character.isDigit(chars[i]) && !Character.isLetter(chars[i])) {
                        toast.show(AppUtils.getString(R.string.support_format));
                        break;
                    }
                }

                // Stays disabled until showError enables it again or showResult closes the screen.
                mConfirmBt.setEnabled(false);
                showLoading(AppUtils.getString(R.string.loading));
                // AppConfig.mobile still holds the old number here and is sent next to the new
                // one.
                presenter.submitMobileChange(getPersonId(), getLoginPwd(), AppConfig.mobile, getNewTel(),
                        getCheckCode());
                break;
            default:
                break;
        }
    }

    public String getPersonId() {
        return Interpolation.getText(mPersonIdEtCtv);
    }

    public String getNewTel() {
        return Interpolation.getText(mNewTelEtCtv);
    }

    public String getLoginPwd() {
        return Interpolation.getText(mLoginPwdEtCtv);
    }

    public String getCheckCode() {
        return Interpolation.getText(mCheckCodeEtCtv);
    }

    @Override
    public void onSuccess() {
        mSendCodeTv.setEnabled(true);
        countDownTimer.start();
        dismissLoading();
        toast.show(AppUtils.getString(R.string.send_success));
    }

    @Override
    public void showMessage(String msg) {
        mSendCodeTv.setEnabled(true);
        dismissLoading();
        toast.show(msg);
        // Only an exact match with the token-error text leads to the login screen, with the
        // current number passed under 'user_name'.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            finishAll();
        }
    }

    @Override
    public void showResult(String result) {
        // Order matters: the old account is deleted while AppConfig.mobile still holds the old
        // number; doing it after the assignment would delete the new one instead.
        dataManager.deleteAccount(AppConfig.mobile);
        AppConfig.mobile = getNewTel();
        dataManager.saveAccount(AppConfig.mobile, getLoginPwd());
        dismissLoading();
        toast.show(result);
        // Tells a caller that started this screen for a result that the number changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String error) {
        mConfirmBt.setEnabled(true);
        dismissLoading();
        toast.show(error);
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), error)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            finishAll();
        }
    }

    @Override
    public void onLoginValid(Object data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the send-code view after the screen is gone.
        countDownTimer.cancel();
    }
}
