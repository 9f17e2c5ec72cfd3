/*
 * Binds ReadCardFragment's four views from fragment_read_card. It has no click handling; unbind
 * throws on a second call and otherwise nulls each field.
 */
package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

/**
 * 读卡详情页
 */
public class ReadCardFragment_ViewBinding implements Unbinder {
    public ReadCardFragment target;

    public ReadCardFragment_ViewBinding(ReadCardFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        // gv_error must be a GifImageView. initView sets the GIF as its background and
        // onDestroyView clears its animation, so the view has to be bound before both run.
        target.gv_error = Utils.findRequiredViewAsType(source, R.id.gv_error, "field 'gv_error'", GifImageView.class);
        target.charge_explain_tv = Utils.findRequiredViewAsType(source, R.id.charge_explain_tv, "field 'charge_explain_tv'", TextView.class);
        target.mWriteCardUnknownTv = Utils.findRequiredViewAsType(source, R.id.writeCardUnknownTv, "field 'mWriteCardUnknownTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.gv_error = null;
        target.charge_explain_tv = null;
        target.mWriteCardUnknownTv = null;
    }
}
