/*
 * First step of changing the bound phone. It reads the ID number, card number and login password,
 * validates them, and hands them on as a fragment result under the key "telChangeOne". The title
 * bar's back action finishes the host activity. TelChangeOneFragment_ViewBinding supplies the
 * views and routes the confirm click to onViewClicked.
 */
package com.cylalix.masclient.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.CustomBtView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import base.util.common.res.AppUtils;

import app.common.text.helper.Interpolation;
import app.card.core.mvp.base.BaseFragment;

/***********************************************************
 *@desc   手机绑定和变更Fragment
 ************************************************************/
public class TelChangeOneFragment extends BaseFragment {
    public CommTitleView modifyCtv;
    public MyAutoCompleteTextView personIdEtCtv;
    public MyAutoCompleteTextView cardNumEtCtv;
    public MyAutoCompleteTextView loginPwdEtCtv;
    public CustomBtView confirmBt;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tel_change_one;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        modifyCtv.updateHeader(true, AppUtils.getString(R.string.tel_change), false);
        modifyCtv.setOperateListener(new CommTitleView.OperateListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                requireActivity().finish();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirmBt:// 确定
                // Checks stop at the first failure, in this order: ID present, ID passes
                // AppUtils.isValidIdCard, card number present, password at least 6 characters,
                // then every password character a letter or digit.
                if (TextUtils.isEmpty(getPersonId())) {
                    messageTip.show(AppUtils.getString(R.string.input_person_id_hint));
                } else if (!AppUtils.isValidIdCard(getPersonId())) {
                    messageTip.show(AppUtils.getString(R.string.person_id_format_error));
                } else if (TextUtils.isEmpty(getCardNum())) {
                    messageTip.show(AppUtils.getString(R.string.getCardNum));
                } else if (TextUtils.isEmpty(getLoginPwd()) || getLoginPwd().length() < 6) {
                    messageTip.show(AppUtils.getString(R.string.pwd_format_error));
                } else {
                    // Character.isLetter and isDigit accept any Unicode letter or digit, not only
                    // ASCII. For example, "abc12!" stops at '!' and shows support_format, while
                    // "abc123" passes.
                    char[] pwd = getLoginPwd().toCharArray();
                    for (int i = 0; i < pwd.length; i++) {
                        if (!Character.isDigit(pwd[i]) && !Character.isLetter(pwd[i])) {
                            messageTip.show(AppUtils.getString(R.string.support_format));
                            return;
                        }
                    }
                    Bundle values = new Bundle();
                    values.putString("personId", getPersonId());
                    values.putString("cardNum", getCardNum());
                    values.putString("loginPwd", getLoginPwd());
                    // 交给承载本步骤的页面
                    getParentFragmentManager().setFragmentResult("telChangeOne", values);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public String getPersonId() {

        // Read fresh on each call, so each validation step sees the current text.
        return Interpolation.getText(personIdEtCtv);
    }

    public String getCardNum() {

        return Interpolation.getText(cardNumEtCtv);
    }

    public String getLoginPwd() {

        return Interpolation.getText(loginPwdEtCtv);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
