/*
 * Binds the single gv_error GifImageView of ReadCardBalanceFragment and clears it on unbind, which
 * throws if run twice.
 */
package com.cylalix.masclient.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

public class ReadCardBalanceFragment_ViewBinding implements Unbinder {
    public ReadCardBalanceFragment target;

    public ReadCardBalanceFragment_ViewBinding(ReadCardBalanceFragment target, View source) {
        this.target = target;

        // Throws at bind time if gv_error is missing or is not a GifImageView, since initView sets
        // its background without a check.
        target.gv_error = Utils.findRequiredViewAsType(source, R.id.gv_error, "field 'gv_error'", GifImageView.class);
    }

    @Override
    public void unbind() {
        ReadCardBalanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gv_error = null;
    }
}
