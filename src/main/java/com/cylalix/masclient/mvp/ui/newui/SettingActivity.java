/*
 * Settings screen: it shows the signed-in mobile number masked, opens the password, phone, card
 * and help screens, and signs the user out. Row taps go through dispatchClick with the row's view
 * id, and onLoginValid maps that id to the screen; each row disables itself before opening so it
 * cannot open twice, and onResume enables all four again. Changing the phone returns through
 * onActivityResult with code 100 to refresh the shown number. Signing out asks for confirmation
 * first, then clears the session in AppConfig and restarts at the login screen.
 */
package com.cylalix.masclient.mvp.ui.newui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.ui.CityCardListManageActivity;
import com.cylalix.masclient.mvp.ui.LoginActivity;
import com.cylalix.masclient.mvp.ui.ModifyPwdActivity;
import com.cylalix.masclient.mvp.ui.TelChangeActivity;
import com.cylalix.masclient.mvp.ui.WebViewActivity;

import app.config.AppConfig;
import app.db.UserDao;
import app.main.core.mvp.base.BaseActivity;
import base.util.common.res.AppUtils;

public class SettingActivity extends BaseActivity {
    public TextView mSettingUserNameTv;
    public RelativeLayout mModifyPhoneRl;
    public RelativeLayout mModifyPwdRl;
    public RelativeLayout mCitizenCardManageRl;
    public RelativeLayout mHelpRl;
    public TextView mSettingExitBtn;
    public Dialog exitDialog;

    public UserDao userDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting2;
    }

    @Override
    public void initData() {
        // userDao is used only when sign-out is confirmed, to delete the stored account.
        userDao = new UserDao(this);
    }

    @Override
    public void initView() {
        // With an empty AppConfig.mobile the field keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(AppConfig.mobile)) {
            mSettingUserNameTv.setText(AppUtils.mask(AppConfig.mobile, 4, 4));
        }
    }

    /**
     * The back icon finishes at once and any unlisted id opens nothing; the phone row is the only
     * one started for a result, under code 100, which onActivityResult checks.
     */
    @Override
    public void onLoginValid(Object value) {
        Class<?> cls;
        switch ((Integer) value) {
            case R.id.setting_back_iv:
                finish();
                return;
            case R.id.modify_pwd_rl:
                mModifyPwdRl.setEnabled(false);
                cls = ModifyPwdActivity.class;
                break;
            case R.id.modify_phone_rl:
                mModifyPhoneRl.setEnabled(false);
                openActivityForResult(TelChangeActivity.class, null, 100);
                return;
            case R.id.citizen_card_manage_rl:
                mCitizenCardManageRl.setEnabled(false);
                cls = CityCardListManageActivity.class;
                break;
            case R.id.help_rl:
                mHelpRl.setEnabled(false);
                // The help row opens the shared web view, passing a title and the page address in
                // the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("title", AppUtils.getString(R.string.user_help));
                bundle.putString("url", "http://203.0.113.10:9012/mas-web/dist/index.html#/useHelpAd");
                openActivity(WebViewActivity.class, bundle);
                return;
            default:
                return;
        }
        openActivity(cls, null);
    }

    /**
     * Only a successful return from the phone change screen refreshes the shown number, read again
     * from AppConfig.mobile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                mSettingUserNameTv.setText(AppUtils.mask(AppConfig.mobile, 4, 4));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新当前按钮点击
        mModifyPhoneRl.setEnabled(true);
        mModifyPwdRl.setEnabled(true);
        mCitizenCardManageRl.setEnabled(true);
        mHelpRl.setEnabled(true);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_exit_btn:
                //防止重复点击
                mSettingExitBtn.setEnabled(false);
                View.OnClickListener okListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        AppConfig.pendingOrderCount = 0;

                        AppConfig.token = "";
                        Bundle bundle = new Bundle();
                        // deleteAccount and the login_name entry both read AppConfig.mobile, so
                        // they must run before it is emptied; the login screen then receives the
                        // old number.
                        userDao.deleteAccount(AppConfig.mobile);
                        bundle.putString("login_name", AppConfig.mobile);
                        AppConfig.mobile = "";
                        openActivity(LoginActivity.class, bundle);
                        finishAll();

                    }
                };
                // Cancel closes the dialog and enables the exit button again so it can be tapped
                // later.
                View.OnClickListener cancelListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exitDialog.cancel();
                        mSettingExitBtn.setEnabled(true);
                    }
                };
                Dialog dialog = new Dialog(this,
                        R.style.DialogStyle);
                dialog.setContentView(R.layout.notice_dialog_layout);

                ((TextView) dialog.findViewById(R.id.msgText))
                        .setText("确定退出当前帐号吗？");
                TextView tvConfirm = (TextView) dialog
                        .findViewById(R.id.confirmBtn);
                TextView tvCancel = (TextView) dialog.findViewById(R.id.cancelBtn);
                tvConfirm.setText("");
                tvConfirm.setOnClickListener(okListener);
                tvCancel.setText("");
                tvCancel.setOnClickListener(cancelListener);
                // 返回键或点外部关闭时也恢复退出按钮
                dialog.setOnDismissListener(d -> mSettingExitBtn.setEnabled(true));
                // Kept in exitDialog so the cancel listener can close this dialog.
                exitDialog = dialog;

                exitDialog.cancel();
                exitDialog.show();

                break;
            case R.id.modify_phone_rl:
            case R.id.modify_pwd_rl:
            case R.id.citizen_card_manage_rl:
            case R.id.help_rl:
            case R.id.setting_back_iv:
                // These rows share dispatchClick with their view id, which is the value
                // onLoginValid switches on.
                dispatchClick(view.getId());
                break;
            default:
                break;
        }
    }
}
