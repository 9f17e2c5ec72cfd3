/*
 * Discount-charging card reading screen. initView sets the discount notice text and loads
 * R.drawable.gif_discount into gv_error through Glide, with a listener that lets a GIF play once.
 * The view fields are filled by ReadCardDiscountFragment_ViewBinding from fragment_read_card, the
 * same layout ReadCardFragment uses, plus notice_tv. onDestroyView clears gv_error's animation.
 */
package com.cylalix.masclient.mvp.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.core.mvp.base.BaseFragment;
import base.util.common.res.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cylalix.masclient.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 扣费充值页面
 */
public class ReadCardDiscountFragment extends BaseFragment {
    public ImageView imageView;
    public GifImageView gv_error;
    public TextView charge_explain_tv;
    public TextView mWriteCardUnknownTv;
    public TextView notice_tv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_card;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // notice_tv is set before the image load starts; besides gv_error, it is the only view
        // this fragment fills in.
        notice_tv.setText(AppUtils.getString(R.string.charge_notice_discount));
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(R.drawable.gif_discount);
        // Returning false from either callback leaves showing the result or the error to Glide.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // 动画只播放一次
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(1);
                }
                return false;
            }
        });
        requestBuilder.into(gv_error);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gv_error.clearAnimation();
    }

}
