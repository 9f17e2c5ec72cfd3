/*
 * Binds SettingActivity's views after its layout is inflated: six views go into the activity's
 * fields, and six clickable views get listeners that forward to onClick. initView and onResume use
 * these fields, so they stay null until the constructor has run, and unbind reverses the binding
 * once.
 */
package com.cylalix.masclient.mvp.ui.newui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    public SettingActivity target;

    /**
     * Each of these six views is kept only so unbind can take its listener off.
     */
    public View viewModifyPwdRl;
    public View viewHelpRl;
    public View viewModifyPhoneRl;
    public View viewCitizenCardManageRl;
    public View viewSettingExitBtn;
    public View viewSettingBackIv;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The user name view is bound as a field but gets no click listener.
        target.mSettingUserNameTv = Utils.findRequiredViewAsType(source, R.id.setting_user_name_tv, "field 'mSettingUserNameTv'", TextView.class);
        // findRequiredView throws when the id is missing from the layout, naming the field and
        // method in its message; castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.modify_phone_rl, "field 'mModifyPhoneRl' and method 'onClick'");
        target.mModifyPhoneRl = Utils.castView(view, R.id.modify_phone_rl, "field 'mModifyPhoneRl'", RelativeLayout.class);
        viewModifyPhoneRl = view;
        // Debounced, so a second tap that arrives before the first is processed is ignored;
        // onClick still tells the rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClickView) {
                target.onClick(onClickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_pwd_rl, "field 'mModifyPwdRl' and method 'onClick'");
        target.mModifyPwdRl = Utils.castView(view, R.id.modify_pwd_rl, "field 'mModifyPwdRl'", RelativeLayout.class);
        viewModifyPwdRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClickView) {
                target.onClick(onClickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.citizen_card_manage_rl, "field 'mCitizenCardManageRl' and method 'onClick'");
        target.mCitizenCardManageRl = Utils.castView(view, R.id.citizen_card_manage_rl, "field 'mCitizenCardManageRl'", RelativeLayout.class);
        viewCitizenCardManageRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClickView) {
                target.onClick(onClickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_rl, "field 'mHelpRl' and method 'onClick'");
        target.mHelpRl = Utils.castView(view, R.id.help_rl, "field 'mHelpRl'", RelativeLayout.class);
        viewHelpRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClickView) {
                target.onClick(onClickView);
            }
        });
        // The exit button forwards to the same onClick, which opens the confirmation dialog for it
        // instead of calling dispatchClick.
        view = Utils.findRequiredView(source, R.id.setting_exit_btn, "field 'mSettingExitBtn' and method 'onClick'");
        target.mSettingExitBtn = Utils.castView(view, R.id.setting_exit_btn, "field 'mSettingExitBtn'", TextView.class);
        viewSettingExitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClickView) {
                target.onClick(onClickView);
            }
        });
        // The back icon is bound for its listener only, with no activity field; onClick sends its
        // id through dispatchClick, and onLoginValid finishes the activity for it.
        view = Utils.findRequiredView(source, R.id.setting_back_iv, "method 'onClick'");
        viewSettingBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClickView) {
                target.onClick(onClickView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Calling unbind twice throws; target is nulled before the fields so the check fires on
        // the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Six activity fields are cleared here; the back icon has none to clear.
        target.mSettingUserNameTv = null;
        target.mModifyPhoneRl = null;
        target.mModifyPwdRl = null;
        target.mCitizenCardManageRl = null;
        target.mHelpRl = null;
        target.mSettingExitBtn = null;

        // Listeners come off the views saved in this object, since the activity's fields are
        // already null.
        viewModifyPhoneRl.setOnClickListener(null);
        viewModifyPhoneRl = null;
        viewModifyPwdRl.setOnClickListener(null);
        viewModifyPwdRl = null;
        viewCitizenCardManageRl.setOnClickListener(null);
        viewCitizenCardManageRl = null;
        viewHelpRl.setOnClickListener(null);
        viewHelpRl = null;
        viewSettingExitBtn.setOnClickListener(null);
        viewSettingExitBtn = null;
        viewSettingBackIv.setOnClickListener(null);
        viewSettingBackIv = null;
    }
}
