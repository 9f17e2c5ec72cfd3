/*
 * Connects RegistFragment to its layout. Each id is looked up in the source view and stored in a
 * fragment field. Five views (cancel, send code, register, login link and agreement row) get click
 * listeners that all call onViewClicked, which tells them apart by view id. unbind reverses this
 * by nulling the fields and detaching the listeners.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

public class RegistFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
     */
    public RegistFragment target;

    /**
     * These hold the clickable views so that unbind can remove their listeners after the fragment
     * fields have been nulled.
     */
    public View cancelView;
    public View sendCodeView;
    public View registView;
    public View loginHerfView;
    public View agreeView;

    public RegistFragment_ViewBinding(final RegistFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at once if the layout lacks the id. The description string is
        // what the error message names.
        view = Utils.findRequiredView(source, R.id.registe_cancle_tv, "field 'registeCancleTv' and method 'onViewClicked'");
        target.registeCancleTv = Utils.castView(view, R.id.registe_cancle_tv, "field 'registeCancleTv'", TextView.class);
        cancelView = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives straight
        // after one already handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.telEtCtv = Utils.findRequiredViewAsType(source, R.id.telEtCtv, "field 'telEtCtv'", MyAutoCompleteTextView.class);
        target.vertifycodeEtCtv = Utils.findRequiredViewAsType(source, R.id.vertifycodeEtCtv, "field 'vertifycodeEtCtv'", MyAutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
        target.sendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pwdEtCtv = Utils.findRequiredViewAsType(source, R.id.pwdEtCtv, "field 'pwdEtCtv'", MyAutoCompleteTextView.class);
        target.againPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.againPwdEtCtv, "field 'againPwdEtCtv'", MyAutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.registBt, "field 'registBt' and method 'onViewClicked'");
        target.registBt = Utils.castView(view, R.id.registBt, "field 'registBt'", TextView.class);
        registView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only as a field. It has no click handler.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.registe_login_herf_tv, "field 'loginHerfTv' and method 'onViewClicked'");
        target.loginHerfTv = Utils.castView(view, R.id.registe_login_herf_tv, "field 'loginHerfTv'", TextView.class);
        loginHerfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.agreeTextView = Utils.findRequiredViewAsType(source, R.id.agreeTextView, "field 'agreeTextView'", TextView.class);
        target.agreeMsgTextView = Utils.findRequiredViewAsType(source, R.id.agreeMsgTextView, "field 'agreeMsgTextView'", TextView.class);
        // The agreement row is looked up only so it can get a click listener. No fragment field
        // holds it.
        view = Utils.findRequiredView(source, R.id.agree_rl, "method 'onViewClicked'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * May be called only once: a second call finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        RegistFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.registeCancleTv = null;
        target.telEtCtv = null;
        target.vertifycodeEtCtv = null;
        target.sendCodeTv = null;
        target.pwdEtCtv = null;
        target.againPwdEtCtv = null;
        target.registBt = null;
        target.ll = null;
        target.loginHerfTv = null;
        target.agreeTextView = null;
        target.agreeMsgTextView = null;

        // Removing each listener releases the anonymous listener, which holds the fragment as
        // target.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        registView.setOnClickListener(null);
        registView = null;
        loginHerfView.setOnClickListener(null);
        loginHerfView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
