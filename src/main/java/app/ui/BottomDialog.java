/*
 * Builds and shows a bottom-anchored dialog with three text buttons and reports the tapped one to
 * a listener as an integer code. Each show inflates a fresh layout, sizes it to the screen width
 * minus 16dp with an 8dp bottom margin, and wires every button to call the listener and then
 * dismiss. Listeners therefore see the choice before any dismiss callback runs. The dialog is
 * returned so callers can attach their own listeners.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.masclient.R;

/**
 * @Description: 底部弹出对话框
 */
public class BottomDialog {

    /**
     * Single shared instance, created on first access to Holder; each show call overwrites its
     * button fields.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final BottomDialog INSTANCE = new BottomDialog();
    }

    /**
     * Receives 2 for the camera, 1 for the gallery, 0 for cancel.
     */
    public interface BottomDialogListener{
        void onSelect(int result);
    }

    public TextView galleryButton;

    public TextView cameraButton;

    public TextView cancelButton;

    public Dialog show(Context context, BottomDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select_photo, null);
        // Camera maps to tv_user_man and gallery to tv_user_women; the listener codes below follow
        // these fields, not the id names.
        cameraButton =  view.findViewById(R.id.tv_user_man);
        galleryButton =  view.findViewById(R.id.tv_user_women);
        cancelButton =  view.findViewById(R.id.tv_user_cancle);

        dialog.setContentView(view);
        dialog.setCancelable(true);

        //获取控件的宽和外边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        //直接获取宽度的像素值，来自屏幕宽度减去16dp转换成px后的值
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        //设置控件距底部的距离，转换8dp后的像素值
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // Example: on a 1080px-wide screen at density 3, 16dp is 48px, which gives a width of
        // 1032px and a 24px bottom margin.
        view.setLayoutParams(layoutParams);

        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//动画效果

        cameraButton.setOnClickListener(view1 ->
        {
            listener.onSelect(2);
            dialog.dismiss();
        });

        galleryButton.setOnClickListener((view2 ->
        {
            listener.onSelect(1);
            dialog.dismiss();
        }));

        cancelButton.setOnClickListener((view3 ->
        {
            listener.onSelect(0);
            dialog.dismiss();
        }));
        dialog.show();
        return dialog;
    }
}
