/*
 * Looks up the bind screen's views by id and assigns them to the activity's fields. It also wires
 * the send-code and confirm buttons to onViewClicked through DebouncingOnClickListener, which
 * drops rapid repeat clicks. The two clickable views are kept in their own fields so unbind can
 * detach their listeners. unbind nulls every field it set, and a second call throws because target
 * is cleared first.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindCityCardActivity_ViewBinding implements Unbinder {
    public BindCityCardActivity target;

    /**
     * Held only so unbind can remove the click listeners it set on these views.
     */
    public View sendCodeView;
    public View confirmView;

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public BindCityCardActivity_ViewBinding(final BindCityCardActivity target, View source) {
        this.target = target;

        View view;
        target.citycardAddCtv = Utils.findRequiredViewAsType(source, R.id.citycard_add_ctv, "field 'citycardAddCtv'", CommTitleView.class);
        target.cardholderEtCtv = Utils.findRequiredViewAsType(source, R.id.cardholderEtCtv, "field 'cardholderEtCtv'", MyAutoCompleteTextView.class);
        target.personIdEtCtv = Utils.findRequiredViewAsType(source, R.id.person_idEtCtv, "field 'personIdEtCtv'", MyAutoCompleteTextView.class);
        target.cityCardEtCtv = Utils.findRequiredViewAsType(source, R.id.cityCardEtCtv, "field 'cityCardEtCtv'", MyAutoCompleteTextView.class);
        target.telEdt = Utils.findRequiredViewAsType(source, R.id.bind_card_tel_edt, "", MyAutoCompleteTextView.class);
        target.codeEdt = Utils.findRequiredViewAsType(source, R.id.bind_card_code_edt, "field 'codeEdt'", MyAutoCompleteTextView.class);
        // The lookup and the cast are separate steps so the raw View can be kept for removing its
        // listener later. The error text names both the field and the bound method.
        view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
        target.sendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
        sendCodeView = view;
        // Both buttons call the same method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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

    /**
     * Runs once: the first call nulls target, so any further call fails the check above.
     */
    @Override
    public void unbind() {
        BindCityCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.citycardAddCtv = null;
        target.cardholderEtCtv = null;
        target.personIdEtCtv = null;
        target.cityCardEtCtv = null;
        target.telEdt = null;
        target.codeEdt = null;
        target.sendCodeTv = null;
        target.confirmBt = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity, so the views
        // no longer reference it.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
