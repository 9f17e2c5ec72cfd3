/*
 * Card reading screen used while writing a charge to a card. initView loads R.drawable.gif into
 * gv_error with Glide, limits a GIF to one loop, then reads the fragment arguments to decide
 * whether to show mWriteCardUnknownTv. showWriteCardNotice is called separately with a Context. It
 * shows an instruction dialog unless the write_card_notice preference is false, and the dialog's
 * 不再提示 button turns that preference off. The dialog is held in noticeDialog so its button
 * listeners can close it.
 */
package com.cylalix.masclient.mvp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.core.mvp.base.BaseFragment;
import app.util.CryptoUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cylalix.masclient.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ReadCardFragment extends BaseFragment {
    public Dialog noticeDialog;
    public TextView charge_explain_tv;
    public GifImageView gv_error;
    public ImageView imageView;
    public TextView mWriteCardUnknownTv;
    //是否显示未知页面
    public boolean showUnknownTip = false;
    /** The host that asked for the card result; nothing calls it back. */
    public Object resultListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_card;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {


        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(R.drawable.gif);
        // Returning false lets Glide still show the loaded image or the failure on gv_error.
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


        // Without arguments, the unknown-tip view keeps its layout visibility and showUnknownTip
        // stays false.
        Bundle bundle = getArguments();
        if (null != bundle) {
            bundle.getInt("value");
            // Bundle.getBoolean yields false when the key is absent, so only an explicit true
            // shows the tip.
            showUnknownTip = bundle.getBoolean("mWriteCardUnknownFlag");

            // Only ever sets VISIBLE; a false flag leaves the view as the layout defines it.
            if (showUnknownTip) {
                mWriteCardUnknownTv.setVisibility(View.VISIBLE);
            }
        }




    }

    /**
     * Returns whether a dialog was shown: false when write_card_notice reads false, and true after
     * building and showing the dialog. Each call that passes the check creates a new Dialog and
     * replaces the field.
     */
    public boolean showWriteCardNotice(Context context) {
        boolean showNotice = CryptoUtils.getBooleanPreference(context, "write_card_notice");

        if (!showNotice) {
            return false;
        }

        View.OnClickListener okListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the field, which is assigned before show, so a click finds the dialog that
                // is on screen.
                noticeDialog.cancel();
            }
        };

        View.OnClickListener cancelListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the dialog, then stores false, so later calls return false without
                // building a dialog.
                noticeDialog.cancel();
                // 不再提示
                CryptoUtils.saveBooleanPreference(context, "write_card_notice", false);
            }
        };

        // This local shadows the field; it is copied into the field for the listeners below.
        Dialog noticeDialog = new Dialog(context, R.style.DialogStyle);
        noticeDialog.setContentView(R.layout.notice_dialog_layout3);
        TextView msgText = noticeDialog.findViewById(R.id.msgText);
        msgText.setText("1、请将卡紧贴在NFC模块处，通常在手机背面3分之1上方处；\n" +
                "2、听到提示音之后请不要再移动或拿走卡片；\n" +
                "3、直至APP提示充值完成前，请不要移动或拿走卡片；\n" +
                "4、请不要在网络不好的情况下进行写卡。");

        TextView okButton = noticeDialog.findViewById(R.id.confirmBtn);
        TextView cancelButton = noticeDialog.findViewById(R.id.cancelBtn);
        okButton.setText("确定");
        okButton.setOnClickListener(okListener);
        cancelButton.setText("不再提示");
        cancelButton.setOnClickListener(cancelListener);
        // Must run before show, because both listeners read the field to close this dialog.
        this.noticeDialog = noticeDialog;
        this.noticeDialog.show();

        return true;
    }

    public void setOnResultListener(Object listener) {
        resultListener = listener;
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
