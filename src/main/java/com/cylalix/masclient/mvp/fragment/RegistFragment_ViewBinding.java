/*
 * Binds the sign-up layout to RegistFragment. Each required view is looked up by id, cast and
 * stored on the fragment, and each clickable one gets a debouncing listener that forwards to
 * onViewClicked. The clickable views are also kept in this object's own fields, so unbind can
 * detach their listeners after clearing the fragment's references. unbind works once per binding
 * and throws on any later call.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistFragment_ViewBinding implements Unbinder {
  public RegistFragment target;

  /**
   * The click-wired views are kept only for unbind. agree_rl has no field on the fragment, so
   * viewAgree is the only reference to it.
   */
  public View viewAgree;

  public View viewSendCode;

  public View viewRegisteCancle;

  public View viewRegistBt;

  public View viewLoginHerf;

  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from the layout. The
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.registe_cancle_tv, "field 'registeCancleTv' and method 'onViewClicked'");
    // castView fails with the same kind of error if the view found is not a TextView.
    target.registeCancleTv = Utils.castView(view, R.id.registe_cancle_tv, "field 'registeCancleTv'", TextView.class);
    viewRegisteCancle = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.telEtCtv = Utils.findRequiredViewAsType(source, R.id.telEtCtv, "field 'telEtCtv'", MyAutoCompleteTextView.class);
    target.vertifycodeEtCtv = Utils.findRequiredViewAsType(source, R.id.vertifycodeEtCtv, "field 'vertifycodeEtCtv'", MyAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pwdEtCtv = Utils.findRequiredViewAsType(source, R.id.pwdEtCtv, "field 'pwdEtCtv'", MyAutoCompleteTextView.class);
    target.againPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.againPwdEtCtv, "field 'againPwdEtCtv'", MyAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.registBt, "field 'registBt' and method 'onViewClicked'");
    target.registBt = Utils.castView(view, R.id.registBt, "field 'registBt'", TextView.class);
    viewRegistBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.registe_login_herf_tv, "field 'loginHerfTv' and method 'onViewClicked'");
    target.loginHerfTv = Utils.castView(view, R.id.registe_login_herf_tv, "field 'loginHerfTv'", TextView.class);
    viewLoginHerf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.agreeTextView = Utils.findRequiredViewAsType(source, R.id.agreeTextView, "field 'agreeTextView'", TextView.class);
    target.agreeMsgTextView = Utils.findRequiredViewAsType(source, R.id.agreeMsgTextView, "field 'agreeMsgTextView'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // Only a click handler is bound here. The fragment holds no field for this row.
    view = Utils.findRequiredView(source, R.id.agree_rl, "method 'onViewClicked'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistFragment target = this.target;
    // A second call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be released instead of
    // staying referenced.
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
    target.cbAgreement = null;
    target.tvAgreement = null;

    // Removing the listeners stops the views from holding callbacks that reference the fragment.
    viewRegisteCancle.setOnClickListener(null);
    viewRegisteCancle = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewRegistBt.setOnClickListener(null);
    viewRegistBt = null;
    viewLoginHerf.setOnClickListener(null);
    viewLoginHerf = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
