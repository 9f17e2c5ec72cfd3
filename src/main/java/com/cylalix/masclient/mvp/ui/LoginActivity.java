/*
 * Login screen that checks the phone number, password and agreement checkbox, then posts the
 * presenter's shared LoginRequest together with the presenter's callback. The LoginView callbacks
 * complete the flow. showFailure drops the loading dialog and shows the message. onLoginSuccess
 * stores the credentials, marks the app online, and either broadcasts the login or opens
 * CRWebviewActivity. The screen also links to password reset and registration, refills the phone
 * field from a reset result, and builds a clickable agreement text.
 */
package com.cylalix.masclient.mvp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.pojo.LoginRequest;
import com.cylalix.masclient.mvp.ui.chinarow.CRWebviewActivity;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import base.util.common.res.AppUtils;
import app.common.text.helper.Interpolation;
import app.config.AppConfig;
import app.db.UserDao;
import app.net.ApiRequest;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.LoginView;
import app.card.presenter.LoginPresenter;
import app.client.core.widget.SpanClickListener;

public class LoginActivity extends BaseActivity implements LoginView {

    public TextView loginCancleTv;
    public TextView loginTv;
    public Button forgetPwdBtn;
    public Button registerBtn;
    public MyAutoCompleteTextView loginCtv;
    public MyAutoCompleteTextView loginPwdCtv;
    public CheckBox cbAgreement;
    public TextView tvAgreement;

    /**
     * Set from the launching bundle; in onLoginSuccess it decides between broadcasting the login
     * action and opening CRWebviewActivity.
     */
    public boolean fromHomePage;
    public LoginPresenter presenter;
    public UserDao userNameStore;
    /**
     * Phone number to prefill, taken from the launching bundle or from the password-reset result.
     */
    public String loginName;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_cancle_tv:
                finish();
                break;
            case R.id.forgetPwdBtn:
                // onActivityResult matches request code 100 to take the phone number back from the
                // reset screen.
                openActivityForResult(ForgetPwdActivity.class, null, 100);
                break;
            case R.id.registerBtn:
                openActivity(RegistActivity.class, null);
                break;
            case R.id.loginTv:
                // The checks run in order and stop at the first failure. For example, "1380013800"
                // has 10 characters, so it gets the format error before the password is looked at.
                if (TextUtils.isEmpty(getPhone()) || getPhone().length() != 11) {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                } else if (TextUtils.isEmpty(getPassword())) {
                    toast.show(AppUtils.getString(R.string.input_pwd_hint));
                } else if (!cbAgreement.isChecked()) {
                    toast.show(AppUtils.getString(R.string.select_agreement));
                } else {
                    // 执行登录操作，并传入相关登录参数
                    showLoading(AppUtils.getString(R.string.loading));
                    String phone = getPhone();
                    String password = getPassword();
                    // The presenter keeps the user name and owns the request object, so the fields
                    // are filled on that shared instance.
                    presenter.userName = phone;
                    LoginRequest request = presenter.loginRequest;
                    request.mobile = phone;
                    request.password = password;
                    // Sends the request as JSON, with the reply handled by
                    // presenter.loginCallback; the loading dialog shown above is dismissed in
                    // showFailure or onLoginSuccess.
                    ApiRequest.postToServer(ApiRequest.toJson(request), presenter.loginCallback);
                }
                break;
        }
    }

    // 得到登陆密码
    public String getPassword() {
        return Interpolation.getText(loginPwdCtv);
    }

    // 得到登陆手机号
    public String getPhone() {
        return Interpolation.getText(loginCtv);
    }

    @Override
    public void initView() {
        // Puts the cursor after the prefilled number so typing continues at its end.
        if (!TextUtils.isEmpty(loginName)) {
            loginCtv.setText(loginName);
            loginCtv.setSelection(loginName.length());
        }

        SpannableStringBuilder spaBuilder = new SpannableStringBuilder();
        // In this 31-character text, indices 18 to 24 cover the first bracketed agreement title
        // and 25 to the end cover the second. Each range gets a click span and a colour span.
        SpannableString agrStr = new SpannableString("登录示例城通行证APP即代表您已同意《用户协议》及《隐私协议》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#61c343"));
        ForegroundColorSpan colorspan2 = new ForegroundColorSpan(Color.parseColor("#61c343"));
        // Each click span opens WebViewActivity, passing a url and a title in the bundle.
        agrStr.setSpan(new SpanClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://203.0.113.10:10087/#/pages/setting/userprotocol?isFromLogin=true");
            bundle.putString("title", AppUtils.getString(R.string.user_pro));
            openActivity(WebViewActivity.class, bundle);
        }), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agrStr.setSpan(new SpanClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://203.0.113.10:10087/#/pages/setting/privacy?isFromLogin=true");
            bundle.putString("title", AppUtils.getString(R.string.private_pro));
            openActivity(WebViewActivity.class, bundle);
        }), 25, agrStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agrStr.setSpan(colorSpan, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agrStr.setSpan(colorspan2, 25, agrStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spaBuilder.append(agrStr);

        tvAgreement.setText(spaBuilder);
        // A transparent highlight stops a tapped span from being drawn with a selection
        // background.
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //这句话要加, 否则点击事件不灵敏
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showFailure(int errorCode, String errorMsg) {
        dismissLoading();
        toast.show(errorMsg);
    }

    @Override
    public void onLoginValid(Object o) {
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        // Reads the inputs again here, so it stores whatever the fields hold when success arrives.
        userNameStore.saveAccount(getPhone(), getPassword());
        AppConfig.isOnline = true;
        if (fromHomePage) {
            Intent loginIntent = new Intent();
            loginIntent.setAction(AppConfig.loginAction);
            sendBroadcast(loginIntent);
        } else {
            openActivity(CRWebviewActivity.class, null);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 refills the phone field, with the "phone" extra
        // becoming loginName.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loginName = data.getStringExtra("phone");
            loginCtv.setText(loginName);
            loginCtv.setSelection(loginName.length());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;

    }

    @Override
    public void initData() {
        // The presenter and the account store are created here because onViewClicked and
        // onLoginSuccess both use them.
        presenter = new LoginPresenter(this);
        userNameStore = new UserDao(this);
        // 判断是否数据回传值
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            fromHomePage = bundle.getBoolean("isHomePage");
            loginName = bundle.getString("login_name");
            String userName = bundle.getString("user_name");
            // A passed user name has its saved account deleted and is then put in the phone field.
            if (!TextUtils.isEmpty(userName)) {
                userNameStore.deleteAccount(userName);
                loginCtv.setText(userName);
            }
        }
    }
}
