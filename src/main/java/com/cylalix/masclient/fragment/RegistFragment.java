/*
 * Runs the registration form: a click on the send-code button or the register button is checked
 * against local rules, and a tip names the first rule that fails. A valid send-code click asks
 * RegisterPresenter for a code. A valid register click builds a RegisteRequest and posts it with
 * the presenter's callback. Replies come back through the ConfirmView methods at the end of the
 * class. Each of these hides the loading indicator. onSuccess also starts the resend countdown on
 * sendCodeTv, and a token_error message sends the user to the login screen.
 */
package com.cylalix.masclient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.pojo.RegisteRequest;
import com.cylalix.masclient.ui.LoginActivity;
import com.cylalix.masclient.mvp.ui.RegistActivity;
import com.cylalix.masclient.mvp.ui.WebViewActivity;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import base.util.common.res.AppUtils;

import app.common.text.helper.Interpolation;

import app.card.core.mvp.base.BaseFragment;
import app.config.AppConfig;
import app.net.ApiRequest;
import app.card.contract.ConfirmView;
import g.n.a.callbacks.PositionCallback;
import app.card.presenter.RegisterPresenter;
import app.client.core.widget.SendCodeTimer;

/**
 * Registration screen: checks the form locally, then asks the presenter to send a code or submits
 * a request built here; results come back through the ConfirmView callbacks.
 */
public class RegistFragment extends BaseFragment implements ConfirmView {
    public TextView registeCancleTv;
    public MyAutoCompleteTextView telEtCtv;
    public MyAutoCompleteTextView vertifycodeEtCtv;
    public TextView sendCodeTv;
    public MyAutoCompleteTextView pwdEtCtv;
    public MyAutoCompleteTextView againPwdEtCtv;
    public TextView registBt;
    public LinearLayout ll;
    public TextView loginHerfTv;
    public TextView agreeTextView;
    public TextView agreeMsgTextView;
    /**
     * Countdown shown on sendCodeTv. It is built in initData and cancelled in onDestroyView.
     */
    public SendCodeTimer countDownTimer;
    /**
     * Host activity, stored by onAttach. hideLoading calls its onRefresh.
     */
    public PositionCallback activity;
    public RegisterPresenter registPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_regist;
    }

    @Override
    public void initData() {
        // The presenter gets this fragment as its ConfirmView, so its results arrive in
        // showResult, showMessage, onSuccess and hideLoading.
        registPresenter = new RegisterPresenter(this, getActivity());
        // Runs 90000 ms in 1000 ms steps, which gives 90 ticks, and takes the again_getCode
        // string. It is handed whatever sendCodeTv refers to when initData runs.
        countDownTimer = new SendCodeTimer(90000, 1000, sendCodeTv,
                R.string.again_getCode);
    }

    @Override
    public void initView() {

    }

    /**
     * Each getter reads its field's current text through Interpolation.getText. The checks in
     * onViewClicked call these again and again, so they always see the text as it is at click
     * time.
     */
    public String getAgainPwd() {
        return        Interpolation.getText(againPwdEtCtv);
    }

    public String getTel() {
        return  Interpolation.getText(telEtCtv);
    }


    public String getPwd() {
        return Interpolation.getText(pwdEtCtv);
    }

    public String getVerifyCode() {
        return  Interpolation.getText(vertifycodeEtCtv);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cancel text and the login link both just finish the host activity.
            case R.id.registe_cancle_tv:
            case R.id.registe_login_herf_tv:
                getActivity().finish();
                break;
            case R.id.sendCodeTv:
                // The number must be exactly 11 characters long. The characters are not checked,
                // so "1380013800" (10 characters) is rejected, while any 11 characters pass.
                if (!TextUtils.isEmpty(getTel()) && getTel().length() == 11) {
                    showLoading(AppUtils.getString(R.string.loading));
                    registPresenter.sendVerifyCode(getTel());
                }else{
                    messageTip.show(AppUtils.getString(R.string.tel_format_error));
                }

                break;
            // Opens the bundled protocol page in WebViewActivity, passing "url" and "title" in the
            // bundle.
            case R.id.agree_rl:
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/protocol.html");
                bundle.putString("title", AppUtils.getString(R.string.regist_pro));
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.registBt:
                // The checks run in order: phone, code, password length, match, then the
                // allowed-character rule. Only the first one that fails shows its tip.
                if (TextUtils.isEmpty(getTel()) || getTel().length() != 11) {
                    messageTip.show(AppUtils.getString(R.string.tel_format_error));
                } else if (TextUtils.isEmpty(getVerifyCode())) {
                    messageTip.show(AppUtils.getString(R.string.input_check_code_hint));
                } else if (TextUtils.isEmpty(getPwd()) || getPwd().length() < 6) {
                    messageTip.show(AppUtils.getString(R.string.pwd_format_error));
                } else if (!TextUtils.equals(getPwd(), getAgainPwd())) {
                    messageTip.show(AppUtils.getString(R.string.two_pwd_error));
                } else {
                    // This is reached only after the two passwords are equal, so the
                    // allowed-character check is applied to that one shared value.
                    if (AppUtils.isValidPassword(getPwd()) == false){
                        messageTip.show(AppUtils.getString(R.string.support_format));
                    }else{
                        showLoading(AppUtils.getString(R.string.loading));
                        // The presenter's fields are filled directly and the request goes straight
                        // to ApiRequest with the presenter's callback, so the reply reaches this
                        // view the same way a presenter call's would.
                        RegisterPresenter presenter = registPresenter;
                        String tel = getTel();
                        String verifyCode = getVerifyCode();
                        String pwd = getPwd();
                        // The phone number is kept on the presenter before the request is sent, so
                        // its callback can use it once the reply arrives.
                        presenter.pendingMobile = tel;
                        // Build the registration request and submit it
                        try {
                            presenter.registerRequest = new RegisteRequest();
                            RegisteRequest request = presenter.registerRequest;
                            request.mobile = tel;
                            request.captchamsg = verifyCode;
                            request.password = pwd;
                            // Every request from this screen carries the fixed applytype "2".
                            request.applytype = "2";
                            // The request is turned into JSON and posted. The reply goes to
                            // registerCallback, which reports back to this view.
                            ApiRequest.postToServer(ApiRequest.toJson(request), presenter.registerCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it no longer updates sendCodeTv once the view is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be a RegistActivity, or the cast throws ClassCastException. Storing it
        // in a PositionCallback field compiles only because RegistActivity is one.
        activity = (RegistActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(String msg) {
        dismissLoading();
        messageTip.show(msg);
        // When the message equals the token_error string, the login screen opens with
        // AppConfig.mobile as "user_name", and finishAll is then called on the host.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            ((RegistActivity) getActivity()).finishAll();
        }
    }

    @Override
    public void showMessage(String msg) {
        dismissLoading();
        messageTip.show(msg);
        // This follows the same steps as showResult, including the token_error switch to the login
        // screen.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            ((RegistActivity) getActivity()).finishAll();
        }
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        // The resend countdown starts only once the presenter reports success, so a failed request
        // leaves the button unchanged.
        countDownTimer.start();
        messageTip.show(AppUtils.getString(R.string.send_success));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        // After hiding the indicator, the host activity is asked to refresh through
        // PositionCallback.onRefresh.
        activity.onRefresh();
    }
}
