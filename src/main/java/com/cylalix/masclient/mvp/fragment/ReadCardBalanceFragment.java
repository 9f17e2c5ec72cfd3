/*
 * Balance-query card reading screen that shows an animated image. initView loads R.drawable.gif3
 * through Glide into gv_error, which ReadCardBalanceFragment_ViewBinding assigns. A request
 * listener limits a GIF result to a single loop, and onDestroyView clears gv_error's animation.
 */
package com.cylalix.masclient.mvp.fragment;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cylalix.masclient.R;

import app.card.core.mvp.base.BaseFragment;

import pl.droidsonroids.gif.GifImageView;

/**
 * 读卡查询余额页面
 */

public class ReadCardBalanceFragment extends BaseFragment {
    public GifImageView gv_error;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_card_balance;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(R.drawable.gif3);
        // Both callbacks return false, so Glide still delivers the result or the failure to the
        // target itself; the listener only adjusts the loop count.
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
    public void onDestroyView() {
        super.onDestroyView();
        gv_error.clearAnimation();
    }
}
