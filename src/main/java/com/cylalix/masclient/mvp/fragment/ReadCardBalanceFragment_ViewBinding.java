/*
 * Binds the single required GifImageView gv_error of ReadCardBalanceFragment and clears it again
 * in unbind. A missing id fails construction, and a second unbind throws IllegalStateException.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

import pl.droidsonroids.gif.GifImageView;

public class ReadCardBalanceFragment_ViewBinding implements Unbinder {
    public ReadCardBalanceFragment target;

    public ReadCardBalanceFragment_ViewBinding(ReadCardBalanceFragment target, View source) {
        this.target = target;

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
