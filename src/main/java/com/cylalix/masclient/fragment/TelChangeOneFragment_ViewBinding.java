/*
 * Connects TelChangeOneFragment to its layout: the title bar, the three input fields and the
 * confirm button are looked up by id and stored in the fragment. Only the confirm button gets a
 * click listener, which sends its clicks to onViewClicked. unbind clears the fields and the
 * listener and fails if called a second time.
 */
package com.cylalix.masclient.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.CustomBtView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

public class TelChangeOneFragment_ViewBinding implements Unbinder {
    public TelChangeOneFragment target;

    public View confirmView;

    public TelChangeOneFragment_ViewBinding(final TelChangeOneFragment target, View source) {
        this.target = target;

        View view;
        target.modifyCtv = Utils.findRequiredViewAsType(source, R.id.modify_ctv, "field 'modifyCtv'", CommTitleView.class);
        target.personIdEtCtv = Utils.findRequiredViewAsType(source, R.id.personIdEtCtv, "field 'personIdEtCtv'", MyAutoCompleteTextView.class);
        target.cardNumEtCtv = Utils.findRequiredViewAsType(source, R.id.cardNumEtCtv, "field 'cardNumEtCtv'", MyAutoCompleteTextView.class);
        target.loginPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.loginPwdEtCtv, "field 'loginPwdEtCtv'", MyAutoCompleteTextView.class);
        // findRequiredView fails at once if the layout has no confirmBt. The same view is then
        // cast to CustomBtView for the field.
        view = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
        target.confirmBt = Utils.castView(view, R.id.confirmBt, "field 'confirmBt'", CustomBtView.class);
        confirmView = view;
        // Rapid repeat taps are collapsed by the debouncing listener, so a burst of taps leads to
        // one confirm check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target has already been set to null.
     */
    @Override
    public void unbind() {
        TelChangeOneFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.modifyCtv = null;
        target.personIdEtCtv = null;
        target.cardNumEtCtv = null;
        target.loginPwdEtCtv = null;
        target.confirmBt = null;

        // Detaching the listener lets go of the anonymous listener that refers to the fragment.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
