package com.cylalix.masclient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import e.c.c_2;

import pl.droidsonroids.gif.GifImageView;

public class ReadCardDiscountFragment_ViewBinding implements Unbinder {
    public ReadCardDiscountFragment target;

    /**
     * This layout must also contain notice_tv in addition to the fields shared with
     * ReadCardFragment.
     */
    public ReadCardDiscountFragment_ViewBinding(ReadCardDiscountFragment target, View source) {
        this.target = target;

        target.imageView = c_2.b(source, R.id.image, "field 'imageView'", ImageView.class);
        target.gv_error = c_2.b(source, R.id.gv_error, "field 'gv_error'", GifImageView.class);
        target.charge_explain_tv = c_2.b(source, R.id.charge_explain_tv, "field 'charge_explain_tv'", TextView.class);
        target.mWriteCardUnknownTv = c_2.b(source, R.id.writeCardUnknownTv, "field 'mWriteCardUnknownTv'", TextView.class);
        target.notice_tv = c_2.b(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    }

    /**
     * Fields are cleared in the same order they were bound; a second call throws.
     */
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
