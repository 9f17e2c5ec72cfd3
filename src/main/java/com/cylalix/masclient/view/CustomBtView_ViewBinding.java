/*
 * Fills CustomBtView's btnTv and mShadowLayout with the views of the same ids in the inflated
 * layout; it sets no click handlers. unbind nulls both fields and throws if called again.
 */
package com.cylalix.masclient.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gigamole.library.ShadowLayout;
import com.cylalix.masclient.R;

import butterknife.internal.Utils;

public class CustomBtView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeat call is detected.
     */
    public CustomBtView target;

    public CustomBtView_ViewBinding(CustomBtView target, View source) {
        this.target = target;
        target.btnTv = Utils.findRequiredViewAsType(source, R.id.btn_tv, "field 'btnTv'", TextView.class);
        target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'mShadowLayout'", ShadowLayout.class);
    }

    @Override
    public void unbind() {
        CustomBtView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnTv = null;
        target.mShadowLayout = null;
    }
}
