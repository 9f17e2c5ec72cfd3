/*
 * Looks up five required views of ReadCardDiscountFragment, including notice_tv, which
 * ReadCardFragment_ViewBinding does not bind. unbind nulls them once. No click listeners are set,
 * so there is nothing to detach.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

import pl.droidsonroids.gif.GifImageView;

public class ReadCardDiscountFragment_ViewBinding implements Unbinder {
    public ReadCardDiscountFragment target;

    public ReadCardDiscountFragment_ViewBinding(ReadCardDiscountFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, naming the field in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.gv_error = Utils.findRequiredViewAsType(source, R.id.gv_error, "field 'gv_error'", GifImageView.class);
        target.charge_explain_tv = Utils.findRequiredViewAsType(source, R.id.charge_explain_tv, "field 'charge_explain_tv'", TextView.class);
        target.mWriteCardUnknownTv = Utils.findRequiredViewAsType(source, R.id.writeCardUnknownTv, "field 'mWriteCardUnknownTv'", TextView.class);
        target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadCardDiscountFragment target = this.target;
        // Nulling target first makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.gv_error = null;
        target.charge_explain_tv = null;
        target.mWriteCardUnknownTv = null;
        target.notice_tv = null;
    }
}
