package com.cylalix.masclient.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import d.r.h0;

import app.wallet.core.base.BaseActivity;
import app.wallet.core.contract.ForgetPwdView;
import app.wallet.core.presenter.ForgetPwdPresenter;
import app.wallet.core.util.SendCodeTimer;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdView {


  public ForgetPwdPresenter presenter;

  public SendCodeTimer countDownTimer;

  @Override
  public int getLayoutId() {
    return R.layout.activity_forget_pwd;
  }

  @Override
  public void initData() {
    presenter = new ForgetPwdPresenter(this);
    countDownTimer = new SendCodeTimer(90000L, 1000L, sendCodeTv, R.string.again_getCode);
  }

  @Override
  public void initViews() {
    forgetPwdCtv.initTitle(true, h0.g(R.string.forget_pwd), false);
  }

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
        if (!TextUtils.isEmpty(getTel()) && getTel().length() == 11) {
          showProgress(h0.g(R.string.loading));
          sendCodeTv.setEnabled(false);
          presenter.sendCode(getTel());
        } else {
          errorNotifier.show(h0.g(R.string.tel_format_error));
        }
        break;
      case R.id.confirmBt:
        if (!TextUtils.isEmpty(getTel()) && getTel().length() == 11) {
          if (TextUtils.isEmpty(getVerifyCode())) {
            errorNotifier.show(h0.g(R.string.verify_code_null));
          } else if (TextUtils.isEmpty(getPwd()) || getPwd().length() < 6) {
            errorNotifier.show(h0.g(R.string.pwd_format_error));
          } else {
            if (!TextUtils.equals(getPwd(), getAgainPwd())) {
              errorNotifier.show(h0.g(R.string.two_pwd_error));
            } else {
              if (!h0.d(getPwd())) {
                errorNotifier.show(h0.g(R.string.support_format));
              } else {
                confirmBt.setEnabled(false);
                showProgress(h0.g(R.string.loading));
                presenter.resetPwd(getTel(), getVerifyCode(), getPwd());
              }
            }
          }
        } else {
          errorNotifier.show(h0.g(R.string.tel_format_error));
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onNoticeShown(Object type) {
  }

  @Override
  public void onSendCodeError(String error) {
    dismissLoading();
    sendCodeTv.setEnabled(true);
    errorNotifier.show(error);
  }

  @Override
  public void onSendCodeSuccess() {
    dismissLoading();
    sendCodeTv.setEnabled(true);
    countDownTimer.start();
    errorNotifier.show(h0.g(R.string.send_success));
  }

  @Override
  public void onResetError(String error) {
    dismissLoading();
    confirmBt.setEnabled(true);
    errorNotifier.show(error);
  }

  @Override
  public void onResetSuccess(String msg) {
    dismissLoading();
    errorNotifier.show(msg);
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

  public CommTitleView forgetPwdCtv;
  public MyAutoCompleteTextView telEtCtv;
  public TextView sendCodeTv;
  public MyAutoCompleteTextView vertifycodeEtCtv;
  public MyAutoCompleteTextView pwdEtCtv;
  public MyAutoCompleteTextView againPwdEtCtv;
  public TextView confirmBt;
}
