/*
 * Binds the five views ReadCardDiscountFragment uses: the image, the GIF view, the charge
 * explanation, the unknown-write text and the notice text. Nothing here is clickable, so unbind
 * only nulls the fields after its double-call check.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

public class ReadCardDiscountFragment_ViewBinding implements Unbinder {
    public ReadCardDiscountFragment target;

    public ReadCardDiscountFragment_ViewBinding(ReadCardDiscountFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.gv_error = Utils.findRequiredViewAsType(source, R.id.gv_error, "field 'gv_error'", GifImageView.class);
        target.charge_explain_tv = Utils.findRequiredViewAsType(source, R.id.charge_explain_tv, "field 'charge_explain_tv'", TextView.class);
        target.mWriteCardUnknownTv = Utils.findRequiredViewAsType(source, R.id.writeCardUnknownTv, "field 'mWriteCardUnknownTv'", TextView.class);
        // notice_tv is required because initView writes to it unconditionally. A layout without it
        // fails here, before initView could hit a null reference.
        target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadCardDiscountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.gv_error = null;
        target.charge_explain_tv = null;
        target.mWriteCardUnknownTv = null;
        target.notice_tv = null;
    }
}
