/*
 * Card-reading balance screen whose GIF view gets the gif3 animation as its background in
 * initView, set to play one loop and then stop.
 */
package com.cylalix.masclient.fragment;

import com.cylalix.masclient.R;

import app.card.core.mvp.base.BaseFragment;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

/**
 * 读卡余额详情
 */

public class ReadCardBalanceFragment extends BaseFragment
{
    public GifImageView gv_error;
    public GifDrawable gifDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_card_balance;
    }

    @Override
    public void loadArguments() {

    }

    @Override
    public void initView() {
        try
        {
            gifDrawable= new GifDrawable(getResources(), R.drawable.gif3);

            // View.setBackground exists from API 16, one above ICE_CREAM_SANDWICH_MR1. On older
            // devices the drawable is created but never shown.
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                gv_error.setBackground(gifDrawable);
            }
            // stop the animation once a loop has completed
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.stop();
                }
            });
        }
        catch (IOException e)
        {
            // If the GIF resource cannot be loaded, gifDrawable stays null and no listener is
            // added.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gv_error.clearAnimation();
    }
}
