package com.cylalix.masclient.fragment;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.masclient.R;

import support.util.ResourceUtils;

import app.shared.core.base.BaseFragment;

import j.a.a.a;
import j.a.a.c_2;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

/**
 * 读卡详情页
 */

public class ReadCardDiscountFragment extends BaseFragment
{
    public ImageView imageView;
    public GifImageView gv_error;
    public c_2 gifDrawable;
    public TextView charge_explain_tv;

    public TextView mWriteCardUnknownTv;

    public TextView notice_tv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_card;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void initView()
    {
        // notice_tv must already be bound before initView runs, or this call throws
        // NullPointerException.
        notice_tv.setText(ResourceUtils.getString(R.string.charge_notice_discount));

        try
        {
            // Loads the discount-specific GIF; a load failure is only logged, and the rest of the
            // view still shows.
            gifDrawable= new c_2(H(), R.drawable.gif_discount);
            if(Build.VERSION.SDK_INT > 15){
                gv_error.setBackground(gifDrawable);
            }
            // stop the animation once a loop has completed
            gifDrawable.i.add(new a() {
                @Override
                public void a(int loopNumber) {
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
    public void i0() {
        super.i0();
        gv_error.clearAnimation();
    }

}
