/*
 * Connects TelChangeTwoFragment to its layout: the title bar, the two input fields, the send-code
 * text and the confirm button are looked up by id and stored in the fragment. The send-code and
 * confirm views each get a debouncing click listener that calls onViewClicked. That method tells
 * the two apart by view id. unbind nulls every field and detaches both listeners.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.CustomBtView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

public class TelChangeTwoFragment_ViewBinding implements Unbinder {
    public TelChangeTwoFragment target;

    /**
     * These hold the clickable views so that unbind can still remove their listeners after the
     * fragment fields are cleared.
     */
    public View sendCodeView;
    public View confirmView;

    public TelChangeTwoFragment_ViewBinding(final TelChangeTwoFragment target, View source) {
        this.target = target;

        View view;
        target.telChangeTwoCtv = Utils.findRequiredViewAsType(source, R.id.tel_change_two_ctv, "field 'telChangeTwoCtv'", CommTitleView.class);
        target.newTelEtCtv = Utils.findRequiredViewAsType(source, R.id.newTelEtCtv, "field 'newTelEtCtv'", MyAutoCompleteTextView.class);
        // findRequiredView fails at once if the layout lacks sendCodeTv. The view is then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
        target.sendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
        sendCodeView = view;
        // The debouncing listener ignores a tap that arrives right after one already handled, so a
        // double tap starts the countdown once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkCodeEtCtv = Utils.findRequiredViewAsType(source, R.id.checkCodeEtCtv, "field 'checkCodeEtCtv'", MyAutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
        target.confirmBt = Utils.castView(view, R.id.confirmBt, "field 'confirmBt'", CustomBtView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must run at most once per binding: a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        TelChangeTwoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.telChangeTwoCtv = null;
        target.newTelEtCtv = null;
        target.sendCodeTv = null;
        target.checkCodeEtCtv = null;
        target.confirmBt = null;

        // Both listeners are removed so that neither the views nor the anonymous listeners keep
        // the fragment reachable.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
