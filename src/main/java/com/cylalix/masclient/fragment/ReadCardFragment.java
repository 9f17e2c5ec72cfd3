/*
 * Card-reading screen shown while the card is held to the phone. initView loads a one-loop GIF as
 * the GIF view's background and may reveal the unknown-write text. showWriteCardNotice can show a
 * dialog of card-holding instructions: its confirm button restarts the GIF, and its second button
 * turns the notice off through a stored preference. The dialog is kept in noticeDialog so that the
 * button listeners can close it.
 */
package com.cylalix.masclient.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.masclient.R;

import app.util.CryptoUtils;

import app.card.core.mvp.base.BaseFragment;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

/**
 * 读卡详情页
 */

public class ReadCardFragment extends BaseFragment {
    public ImageView imageView;
    public GifImageView gv_error;
    public GifDrawable gifDrawable;
    public TextView charge_explain_tv;

    public TextView mWriteCardUnknownTv;

    /**
     * Stays false unless set before initView runs, and initView reads it only when arguments
     * exist.
     */
    public boolean showWriteCardUnknown = false;

    public Dialog noticeDialog;

    /** The host that asked to be told about the card; set by the monthly-ticket screen. */
    public Object listener;

    public void setListener(Object listener) {
        this.listener = listener;
    }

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
    public void initView() {
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.gif);
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                gv_error.setBackground(gifDrawable);
            }
            // stop the animation once a loop has completed
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.stop();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The unknown-write text becomes visible only when arguments exist and
        // showWriteCardUnknown is true; otherwise it keeps its layout visibility.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int value = bundle.getInt("value");
            if (showWriteCardUnknown) {
                mWriteCardUnknownTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true:需要展示提示信息
     * false:不展示提示信息
     */
    public boolean showWriteCardNotice(final Context context) {

        // Returns false without touching the UI while the write_card_notice preference is false,
        // which the second button stores.
        boolean flag = CryptoUtils.getBooleanPreference(context, "write_card_notice");
        if (!flag) {
            return false;
        }
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the dialog closes, the GIF is restarted unless it is still running, so a
                // finished single loop can play again.
                noticeDialog.cancel();
                if (!gifDrawable.isRunning()) {
                    gifDrawable.start();
                }
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.cancel();
                // Storing false makes every later call return at the preference check, so the
                // dialog is not shown again.
                CryptoUtils.saveBooleanPreference(context, "write_card_notice", false);
            }
        };

        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.notice_dialog_layout3);
        TextView msgText = dialog.findViewById(R.id.msgText);
        StringBuilder builder = new StringBuilder();
        builder.append("1、请将卡紧贴在NFC模块处，通常在手机背面3分之1上方处；");
        builder.append("\n2、听到提示音之后请不要再移动或拿走卡片；");
        builder.append("\n3、直至APP提示充值完成前，请不要移动或拿走卡片；");
        builder.append("\n4、请不要在网络不好的情况下进行写卡。");
        msgText.setText(builder.toString());
        TextView confirm_btn = dialog.findViewById(R.id.confirmBtn);
        TextView cancel_btn = dialog.findViewById(R.id.cancelBtn);
        confirm_btn.setText("确定");
        confirm_btn.setOnClickListener(confirmListener);
        cancel_btn.setText("不再提示");
        cancel_btn.setOnClickListener(cancelListener);
        // Stored before show because the listeners read noticeDialog at click time. A later call
        // replaces it, and the buttons of both dialogs then close the newer one.
        noticeDialog = dialog;
        noticeDialog.show();
        // true tells the caller that a dialog is now on screen.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gv_error.clearAnimation();
    }

}
