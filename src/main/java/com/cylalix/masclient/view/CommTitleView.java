/*
 * Title bar with a back area, a title and a right-hand text button, inflated from common_head. Its
 * ViewBinding sends taps on the back area and the right text to onClick. By default a back tap
 * finishes the hosting activity; after setBackOperate(true) it goes to the OperateListener
 * instead. A right tap goes to the listener whenever one is set.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylalix.masclient.R;

import app.main.core.mvp.base.BaseActivity;

public class CommTitleView extends RelativeLayout {
    public OperateListener operateListener;

    public RelativeLayout backIv;
    public TextView titleTv;
    public TextView title_right_tv;

    /**
     * False by default, so the back area closes the activity unless a caller opts in.
     */
    public boolean backOperate = false;

    public CommTitleView(Context context) {
        this(context, null);
    }

    public CommTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_head, this);
        ButterKnife.bind(root, this);
    }


    /**
     * The size 18 is in sp, the unit setTextSize uses by default. The background is applied in
     * both branches, and null or empty text clears the label.
     */
    public void setRightText(String text, int backgroundResId) {
        if (!TextUtils.isEmpty(text)) {

            title_right_tv.setText(text);
            title_right_tv.setTextSize(18);
            title_right_tv.setBackgroundResource(backgroundResId);
        } else {
            title_right_tv.setBackgroundResource(backgroundResId);
            title_right_tv.setText("");
        }
    }

    /**
     * Only hides parts; no branch makes a hidden part visible again. A null title hides the title
     * view, while an empty string leaves it visible but blank.
     */
    public void updateHeader(boolean isShowBack, String text, boolean isShowRightBtn) {
        if (!isShowBack)
            backIv.setVisibility(INVISIBLE);
        if (text != null) {
            titleTv.setText(text);
        } else{
            titleTv.setVisibility(INVISIBLE);
        }
        if (!isShowRightBtn) {
            title_right_tv.setVisibility(INVISIBLE);

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_rl:
                // With backOperate true, the tap goes only to the listener and does nothing if
                // none is set. Otherwise the context is cast to BaseActivity and finished, so the
                // view must be hosted in one.
                if (backOperate) {
                    if (operateListener != null)
                        operateListener.onBackClick();
                } else
                    ((BaseActivity) getContext()).finish();
                break;
            case R.id.title_right_tv:
                if (operateListener != null) {
                    operateListener.onRightClick();
                }
                break;
        }
    }

    public void setBackOperate(boolean backOperate) {
        this.backOperate = backOperate;
    }

    public interface OperateListener {
        void onBackClick();

        void onRightClick();
    }

    public void setOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Enabled and selected are always set to opposite values, so a disabled button reports the
     * selected state to its drawables.
     */
    public void setRightContentClickable(boolean clickable) {
        if (clickable) {
            title_right_tv.setEnabled(true);
            title_right_tv.setSelected(false);
        } else {
            title_right_tv.setEnabled(false);
            title_right_tv.setSelected(true);

        }
    }
}
