/*
 * Fills four required view fields of ReadCardFragment from source and nulls them in unbind; no
 * listeners are bound. noticeDialog, showUnknownTip and resultListener are not touched here.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

import pl.droidsonroids.gif.GifImageView;

public class ReadCardFragment_ViewBinding implements Unbinder {
    public ReadCardFragment target;

    public ReadCardFragment_ViewBinding(ReadCardFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.gv_error = Utils.findRequiredViewAsType(source, R.id.gv_error, "field 'gv_error'", GifImageView.class);
        target.charge_explain_tv = Utils.findRequiredViewAsType(source, R.id.charge_explain_tv, "field 'charge_explain_tv'", TextView.class);
        target.mWriteCardUnknownTv = Utils.findRequiredViewAsType(source, R.id.writeCardUnknownTv, "field 'mWriteCardUnknownTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadCardFragment target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.gv_error = null;
        target.charge_explain_tv = null;
        target.mWriteCardUnknownTv = null;
    }
}
