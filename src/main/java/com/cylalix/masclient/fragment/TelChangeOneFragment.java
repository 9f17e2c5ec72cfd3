/*
 * Handles the first step of a phone-number change. A confirm click checks the ID number, card
 * number and login password in order, and shows a tip for the first check that fails. When every
 * check passes, the three values are put in a Bundle and published on the parent fragment manager
 * under the key "telChangeOne", for whichever listener the parent has registered. The title bar's
 * back action finishes the host activity.
 */
package com.cylalix.masclient.fragment;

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

/**
 * First step of a phone-number change: checks ID number, card number and login password on the
 * device, then hands them to the screen that holds the step (fragment result "telChangeOne").
 */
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
        // Shows the tel_change title. The two boolean flags are passed to CommTitleView as they
        // are.
        modifyCtv.updateHeader(true, AppUtils.getString(R.string.tel_change), false);
        modifyCtv.setOperateListener(new CommTitleView.OperateListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    public String getCardNum() {
        return     Interpolation.getText(cardNumEtCtv);
    }

    public String getLoginPwd() {
        return       Interpolation.getText(loginPwdEtCtv);
    }

    public String getPersonId() {
        return       Interpolation.getText(personIdEtCtv);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirmBt:
                // The checks run in order: ID present, ID valid by AppUtils.isValidIdCard, card
                // number present, then a password of at least 6 characters. Only the first failure
                // is shown.
                if (TextUtils.isEmpty(getPersonId())) {
                    messageTip.show(AppUtils.getString(R.string.input_person_id_hint));
                } else if (!AppUtils.isValidIdCard(getPersonId())) {
                    messageTip.show(AppUtils.getString(R.string.person_id_format_error));
                } else if (TextUtils.isEmpty(getCardNum())) {
                    messageTip.show(AppUtils.getString(R.string.getCardNum));
                } else if (TextUtils.isEmpty(getLoginPwd()) || getLoginPwd().length() < 6) {
                    messageTip.show(AppUtils.getString(R.string.pwd_format_error));
                } else {
                    // Every character must be a letter or a digit. "abc12!" passes the length
                    // check but stops at '!' with the support_format tip, and the method returns
                    // without posting a result. Character.isLetter accepts any Unicode letter, not
                    // only ASCII.
                    char[] chars = getLoginPwd().toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (!Character.isDigit(chars[i]) && !Character.isLetter(chars[i])) {
                            messageTip.show(AppUtils.getString(R.string.support_format));
                            return;
                        }
                    }

                    // The checked values go to the screen that holds this step.
                    Bundle values = new Bundle();
                    values.putString("personId", getPersonId());
                    values.putString("cardNum", getCardNum());
                    values.putString("loginPwd", getLoginPwd());
                    // The result is delivered by key. The receiving screen reads "personId",
                    // "cardNum" and "loginPwd" from the Bundle.
                    getParentFragmentManager().setFragmentResult("telChangeOne", values);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
