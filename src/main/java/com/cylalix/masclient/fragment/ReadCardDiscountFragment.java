/*
 * Card-reading screen for discounted charging. initView sets the discount notice text, then loads
 * the gif_discount animation as the GIF view's background and stops it after one loop. It shares
 * the fragment_read_card layout with ReadCardFragment but also fills notice_tv.
 */
package com.cylalix.masclient.fragment;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.masclient.R;

import base.util.common.res.AppUtils;

import app.card.core.mvp.base.BaseFragment;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

/**
 * 读卡详情页
 */

public class ReadCardDiscountFragment extends BaseFragment
{
    public ImageView imageView;
    public GifImageView gv_error;
    public GifDrawable gifDrawable;
    public TextView charge_explain_tv;

    public TextView mWriteCardUnknownTv;

    public TextView notice_tv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_card;
    }

    @Override
    public void loadArguments() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initView()
    {
        // The notice is set before the GIF is loaded, so the text appears even when loading the
        // GIF throws.
        notice_tv.setText(AppUtils.getString(R.string.charge_notice_discount));

        try
        {
            gifDrawable= new GifDrawable(getResources(), R.drawable.gif_discount);
            // setBackground needs API 16 or higher; below that the drawable is built but not
            // attached.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                gv_error.setBackground(gifDrawable);
            }
            // stop the animation once a loop has completed
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // Called at the end of each loop; stopping here limits playback to a single
                    // loop.
                    gifDrawable.stop();
                }
            });
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gv_error.clearAnimation();
    }

}
