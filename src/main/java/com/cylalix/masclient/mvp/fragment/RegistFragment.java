/*
 * Runs the sign-up screen. It collects a phone number, an SMS code and two password entries,
 * checks them in a fixed order, and posts a registration request; a separate button asks the
 * presenter to send a verification code. RegistFragment_ViewBinding fills the view fields and
 * routes every bound click to onViewClicked. The presenter answers through the ConfirmView
 * callbacks: onSuccess starts the resend countdown, showMessage and showResult display text and
 * send the user to login on a token error, and hideLoading refreshes the host. The fragment must
 * be attached to a RegistActivity, and initData must run before onDestroyView so the timer exists.
 */
package com.cylalix.masclient.mvp.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.pojo.RegisteRequest;
import com.cylalix.masclient.mvp.ui.LoginActivity;
import com.cylalix.masclient.mvp.ui.RegistActivity;
import com.cylalix.masclient.mvp.ui.WebViewActivity;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import app.card.contract.ConfirmView;
import app.card.presenter.RegisterPresenter;
import app.config.AppConfig;
import app.net.ApiRequest;

import base.util.common.res.AppUtils;

import app.common.text.helper.Interpolation;
import g.n.a.callbacks.PositionCallback;
import app.card.core.mvp.base.BaseFragment;
import app.client.core.widget.SendCodeTimer;
import app.client.core.widget.SpanClickListener;

/***********************************************************
 *@desc   用户注册
 ************************************************************/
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
    public CheckBox cbAgreement;
    public TextView tvAgreement;
    /**
     * Built in initData with this fragment as its view, so results come back through the
     * ConfirmView methods below. onViewClicked also writes pendingMobile and registerRequest on it
     * directly.
     */
    public RegisterPresenter registPresenter;


    public SendCodeTimer countDownTimer;
    /**
     * Holds the host activity cast in onAttach. Only hideLoading uses it, to call onRefresh.
     */
    public PositionCallback registActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_regist;
    }

    @Override
    public void initData() {

        // requireActivity throws IllegalStateException when no activity is attached, so this must
        // run while the fragment is attached.
        registPresenter = new RegisterPresenter(this, this.requireActivity());

        // The timer runs 90 * 1000 ms = 90 s, ticking every 1000 ms, so the send button is locked
        // for 90 ticks. It is built here, and onDestroyView cancels it, so onDestroyView must not
        // run before initData.
        countDownTimer = new SendCodeTimer(90 * 1000L, 1000L, sendCodeTv, R.string.again_getCode);

    }

    @Override
    public void initView() {
        // Builds the agreement line with two tappable, colored titles. The offsets index the
        // literal: characters 18 to 25 are the first bracketed title (the end value 26 is
        // exclusive), 26 is the joining character, and 27 up to the length, 33, is the second
        // bracketed title.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString spannableString =
                new SpannableString("注册示例智慧服务APP即代表您已同意《用户注册协议》及《隐私协议》");
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(Color.parseColor("#61c343"));
        ForegroundColorSpan colorSpan1 =
                new ForegroundColorSpan(Color.parseColor("#61c343"));
        // Tapping the first title opens the bundled protocol page in WebViewActivity, which is the
        // same page the agree_rl row opens.
        spannableString.setSpan(new SpanClickListener(view -> {
            Bundle b = new Bundle();
            //传入服务协议网址
            b.putString("url", "file:///android_asset/protocol.html");
            b.putString("title", AppUtils.getString(R.string.regist_pro));
            openActivity(WebViewActivity.class, b);
        }), 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second title opens the privacy page. Its range runs to spannableString.length(), so
        // it ends at 33 together with the text.
        spannableString.setSpan(new SpanClickListener(view -> {  Bundle b = new Bundle();
            b.putString("url", "http://203.0.113.10:10087/#/pages/setting/privacy?isFromLogin=true");
            b.putString("title", AppUtils.getString(R.string.private_pro));
            openActivity(WebViewActivity.class, b);
        }), 27, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan1, 27, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);
        tvAgreement.setText(ssb);
        // LinkMovementMethod is what makes the click spans respond at all. The transparent
        // highlight hides the background it paints on a pressed span.
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Single handler for every click the binding wires up. Cancel and the login link both just
     * finish the host activity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree_rl:
                Bundle b = new Bundle();
                //传入服务协议网址
                b.putString("url", "file:///android_asset/protocol.html");
                b.putString("title", AppUtils.getString(R.string.regist_pro));
                openActivity(WebViewActivity.class, b);
                break;
            case R.id.registe_cancle_tv:
            case R.id.registe_login_herf_tv:
                requireActivity().finish();
                break;
            case R.id.sendCodeTv:// 发送验证码
                // The phone check asks only for exactly 11 characters, not for digits. isEmpty
                // runs first, so a null text never reaches length(). For example, a 10-character
                // entry shows tel_format_error and nothing is sent.
                if (TextUtils.isEmpty(getTel()) || getTel().length() != 11) {
                    messageTip.show(AppUtils.getString(R.string.tel_format_error));
                    return;
                } else {
                    // The loading dialog stays until a ConfirmView callback calls dismissLoading.
                    // The countdown is started in onSuccess, not here, so a send that never
                    // succeeds leaves the button usable.
                    showLoading(AppUtils.getString(R.string.loading));
                    registPresenter.sendVerifyCode(getTel());
                }
                break;
            case R.id.registBt:// 注册
                // Checks run in a fixed order and stop at the first failure: phone, agreement box,
                // code present, password at least 6 characters, both entries equal, then
                // AppUtils.isValidPassword. The agreement message can appear only once the phone
                // is valid.
                if (TextUtils.isEmpty(getTel()) || getTel().length() != 11) {
                    messageTip.show(AppUtils.getString(R.string.tel_format_error));
                    return;
                } else if (cbAgreement.isChecked()) {
                    if (TextUtils.isEmpty(getVerifyCode())) {
                        messageTip.show(AppUtils.getString(R.string.input_check_code_hint));
                        return;
                    } else if (TextUtils.isEmpty(getPwd()) || getPwd().length() < 6) {
                        messageTip.show(AppUtils.getString(R.string.pwd_format_error));
                        return;
                    } else if (!TextUtils.equals(getPwd(), getAgainPwd())) {
                        messageTip.show(AppUtils.getString(R.string.two_pwd_error));
                        return;
                    } else if (AppUtils.isValidPassword(getPwd())) {// 注册
                        showLoading(AppUtils.getString(R.string.loading));
                        String tel = getTel();
                        String verifyCode = getVerifyCode();
                        String pwd = getPwd();
                        // pendingMobile is set before the request goes out, so it is already in
                        // place when registerCallback handles the reply.
                        registPresenter.pendingMobile = tel;
                        try {
                            // Each attempt replaces the presenter's request with a fresh one.
                            // applytype is always "2" here, and the JSON is posted with the
                            // presenter's registerCallback, which receives the outcome.
                            registPresenter.registerRequest = new RegisteRequest();
                            RegisteRequest request = registPresenter.registerRequest;
                            request.mobile = tel;
                            request.captchamsg = verifyCode;
                            request.password = pwd;
                            request.applytype = "2";
                            ApiRequest.postToServer(ApiRequest.toJson(request), registPresenter.registerCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        messageTip.show(AppUtils.getString(R.string.support_format));
                } else
                    messageTip.show(AppUtils.getString(R.string.select_agreement));
                break;
            default:
                break;
        }
    }

    /**
     * 获取确认密码
     *
     * @return String
     */
    public String getAgainPwd() {
        // Each getter reads its input at call time, so onViewClicked re-reads the fields on every
        // check instead of using a cached value.
        return Interpolation.getText(againPwdEtCtv);
    }

    /**
     * 获取手机号
     *
     * @return String
     */
    public String getTel() {
        return Interpolation.getText(telEtCtv);
    }

    /**
     * 获取密码
     *
     * @return String
     */
    public String getPwd() {
        return Interpolation.getText(pwdEtCtv);
    }

    /**
     * 获取验证码
     *
     * @return String
     */
    public String getVerifyCode() {
        return Interpolation.getText(vertifycodeEtCtv);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a RegistActivity, so this fragment
        // can only be placed in that activity.
        registActivity = (RegistActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from writing to sendCodeTv after the view is torn down.
        countDownTimer.cancel();
    }

    @Override
    public void showMessage(String msg) {
        dismissLoading();
        messageTip.show(msg);
        // A message equal to the token_error string ends the flow. The login screen opens with
        // AppConfig.mobile under "user_name", then the host's finishAll is called.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            ((RegistActivity) this.requireActivity()).finishAll();
        }
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        // The countdown starts only after a successful send and locks the button for the 90
        // seconds set in initData.
        countDownTimer.start();
        messageTip.show(AppUtils.getString(R.string.send_success));
    }

    @Override
    public void showResult(String msg) {
        dismissLoading();
        messageTip.show(msg);
        // Same token_error handling as showMessage: open login with the stored mobile, then call
        // finishAll on the host.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            ((RegistActivity) this.requireActivity()).finishAll();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        // registActivity is set only in onAttach(Context), so this would throw NullPointerException if
        // called before attachment.
        registActivity.onRefresh();
    }
}
