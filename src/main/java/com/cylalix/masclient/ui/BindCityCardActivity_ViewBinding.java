/*
 * Connects BindCityCardActivity to its layout by assigning the title bar, five input fields and
 * two buttons to the activity's public fields. Clicks on the send-code and confirm buttons go to
 * onViewClicked, which tells them apart by view id. Both clicks pass through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. The two clicked views are kept
 * in sendCodeView and confirmView so unbind can remove their listeners. unbind also nulls every
 * bound field, and a second call throws IllegalStateException.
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

/**
 * <p/>
 * 开通城市卡
 */
public class BindCityCardActivity_ViewBinding implements Unbinder {
    public BindCityCardActivity activity;

    /**
     * activity is final because the anonymous click listeners capture it.
     */
    public BindCityCardActivity_ViewBinding(final BindCityCardActivity activity, View source) {
        this.activity = activity;
        activity.citycardAddCtv = Utils.findRequiredViewAsType(source, R.id.citycard_add_ctv, "field 'citycardAddCtv'", CommTitleView.class);
        activity.cardholderEtCtv = Utils.findRequiredViewAsType(source, R.id.cardholderEtCtv, "field 'cardholderEtCtv'", MyAutoCompleteTextView.class);
        activity.personIdEtCtv = Utils.findRequiredViewAsType(source, R.id.person_idEtCtv, "field 'personIdEtCtv'", MyAutoCompleteTextView.class);
        activity.cityCardEtCtv = Utils.findRequiredViewAsType(source, R.id.cityCardEtCtv, "field 'cityCardEtCtv'", MyAutoCompleteTextView.class);
        activity.telEdt = Utils.findRequiredViewAsType(source, R.id.bind_card_tel_edt, "field 'telEdt'", MyAutoCompleteTextView.class);
        activity.codeEdt = Utils.findRequiredViewAsType(source, R.id.bind_card_code_edt, "field 'codeEdt'", MyAutoCompleteTextView.class);
        // Finding the view and casting it are separate steps because the raw view is also needed
        // for the listener. The error text names both the field and the method.
        View viewSource = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
        activity.sendCodeTv = Utils.castView(viewSource, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
        // Kept for unbind, which nulls activity.sendCodeTv before it clears the listeners.
        sendCodeView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The same viewSource variable is reused for the confirm button, after the send-code view
        // has already been stored.
        viewSource = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
        activity.confirmBt = Utils.castView(viewSource, R.id.confirmBt, "field 'confirmBt'", TextView.class);
        confirmView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindCityCardActivity target = activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.citycardAddCtv = null;
        target.cardholderEtCtv = null;
        target.personIdEtCtv = null;
        target.cityCardEtCtv = null;
        target.telEdt = null;
        target.codeEdt = null;
        target.sendCodeTv = null;
        target.confirmBt = null;
        // Listeners are removed through the stored views because the activity fields were nulled
        // just above.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }

    public View sendCodeView;
    public View confirmView;
}
