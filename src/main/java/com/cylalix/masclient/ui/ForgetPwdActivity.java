/*
 * Password reset screen. onViewClicked checks the phone number before requesting a verification
 * code, and checks the code and new password before calling resetPassword. Each action disables
 * its button: showMessage and onSuccess re-enable the send-code button, and showError re-enables
 * the confirm button. onSuccess starts a 90-second SendCodeTimer with a one-second tick, and
 * onDestroy cancels it. showSuccess returns the phone number to the caller as the "phone" extra
 * with RESULT_OK.
 */
package com.cylalix.masclient.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import base.util.common.res.AppUtils;

import app.main.core.mvp.base.BaseActivity;
import app.card.contract.PasswordResetView;
import app.card.presenter.PasswordResetPresenter;
import app.client.core.widget.SendCodeTimer;

public class ForgetPwdActivity extends BaseActivity implements PasswordResetView {


  public PasswordResetPresenter presenter;

  public SendCodeTimer countDownTimer;

  @Override
  public int getLayoutId() {
    return R.layout.activity_forget_pwd;
  }

  @Override
  public void initData() {
    presenter = new PasswordResetPresenter(this);
    countDownTimer = new SendCodeTimer(90000L, 1000L, sendCodeTv, R.string.again_getCode);
  }

  @Override
  public void initView() {
    forgetPwdCtv.updateHeader(true, AppUtils.getString(R.string.forget_pwd), false);
  }

  /**
   * Each getter trims its input, so surrounding spaces do not count toward the length checks.
   */
  public String getTel() {
    return telEtCtv.getText().toString().trim();
  }

  public String getVerifyCode() {
    return vertifycodeEtCtv.getText().toString().trim();
  }

  public String getPwd() {
    return pwdEtCtv.getText().toString().trim();
  }

  public String getAgainPwd() {
    return againPwdEtCtv.getText().toString().trim();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.sendCodeTv:
        // The phone number must be exactly 11 characters after trimming; the send button stays
        // disabled until the presenter answers.
        if (!TextUtils.isEmpty(getTel()) && getTel().length() == 11) {
          showLoading(AppUtils.getString(R.string.loading));
          sendCodeTv.setEnabled(false);
          presenter.requestResetCode(getTel());
        } else {
          toast.show(AppUtils.getString(R.string.tel_format_error));
        }
        break;
      case R.id.confirmBt:
        // Checks run in order: phone length, non-empty code, password of at least 6 characters,
        // matching repeat, then isValidPassword. The first one that fails shows its toast and
        // stops.
        if (!TextUtils.isEmpty(getTel()) && getTel().length() == 11) {
          if (TextUtils.isEmpty(getVerifyCode())) {
            toast.show(AppUtils.getString(R.string.verify_code_null));
          } else if (TextUtils.isEmpty(getPwd()) || getPwd().length() < 6) {
            toast.show(AppUtils.getString(R.string.pwd_format_error));
          } else {
            if (!TextUtils.equals(getPwd(), getAgainPwd())) {
              toast.show(AppUtils.getString(R.string.two_pwd_error));
            } else {
              if (!AppUtils.isValidPassword(getPwd())) {
                toast.show(AppUtils.getString(R.string.support_format));
              } else {
                confirmBt.setEnabled(false);
                showLoading(AppUtils.getString(R.string.loading));
                presenter.resetPassword(getTel(), getVerifyCode(), getPwd());
              }
            }
          }
        } else {
          toast.show(AppUtils.getString(R.string.tel_format_error));
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onLoginValid(Object type) {
  }

  @Override
  public void showMessage(String error) {
    dismissLoading();
    sendCodeTv.setEnabled(true);
    toast.show(error);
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
  public void showSuccess(String msg) {
    dismissLoading();
    toast.show(msg);
    Intent intent = new Intent();
    intent.putExtra("phone", getTel());
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    countDownTimer.cancel();
  }

  /**
   * These views are not assigned in this class and stay null until they are bound.
   */
  public CommTitleView forgetPwdCtv;
  public MyAutoCompleteTextView telEtCtv;
  public TextView sendCodeTv;
  public MyAutoCompleteTextView vertifycodeEtCtv;
  public MyAutoCompleteTextView pwdEtCtv;
  public MyAutoCompleteTextView againPwdEtCtv;
  public TextView confirmBt;
}
