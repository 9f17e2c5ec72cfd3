/*
 * Binds the password-reset screen's views to the fields of ForgetPwdActivity and routes clicks on
 * the send-code and confirm views to its onViewClicked method. The constructor looks up each view
 * in the given source tree and fails if one is missing. It keeps the two clickable views in fields
 * so that unbind can detach their listeners. unbind may run once; a second call throws because
 * target has already been cleared.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    public ForgetPwdActivity target;

    public View sendCodeView;

    public View confirmView;

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.forgetPwdCtv = Utils.findRequiredViewAsType(source, R.id.forgetPwd_ctv, "field 'forgetPwdCtv'", CommTitleView.class);
        target.telEtCtv = Utils.findRequiredViewAsType(source, R.id.telEtCtv, "", MyAutoCompleteTextView.class);
        target.vertifycodeEtCtv = Utils.findRequiredViewAsType(source, R.id.vertifycodeEtCtv, "field 'vertifycodeEtCtv'", MyAutoCompleteTextView.class);
        // The view is looked up once and held in a local so that it can be cast into the target
        // field and also given a click listener.
        view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
        target.sendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
        sendCodeView = view;
        // DebouncingOnClickListener passes the click on through doClick and drops repeated clicks
        // that arrive in quick succession, so a fast double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pwdEtCtv = Utils.findRequiredViewAsType(source, R.id.pwdEtCtv, "", MyAutoCompleteTextView.class);
        target.againPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.againPwdEtCtv, "", MyAutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
        target.confirmBt = Utils.castView(view, R.id.confirmBt, "field 'confirmBt'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the null check above.
        this.target = null;

        target.forgetPwdCtv = null;
        target.telEtCtv = null;
        target.vertifycodeEtCtv = null;
        target.sendCodeTv = null;
        target.pwdEtCtv = null;
        target.againPwdEtCtv = null;
        target.confirmBt = null;

        // Each anonymous listener captures the activity through the final target parameter, so
        // removing the listeners releases that reference along with the stored views.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
