/*
 * Button-like view that inflates btn_green_shape. It then reads text, text size, background and
 * shadow color from the CustomBtView XML attributes and applies them to the bound text view and
 * ShadowLayout. The setters change background, shadow color or text afterwards.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gigamole.library.ShadowLayout;
import com.cylalix.masclient.R;


public class CustomBtView extends LinearLayout {
    public TextView btnTv;
    public ShadowLayout mShadowLayout;

    public String buttonText;
    public float textSize;
    public Drawable background;
    public int shapeColor;

    /**
     * Neither this constructor nor the three-argument one inflates or binds, so btnTv and
     * mShadowLayout stay null; the setters need the two-argument constructor.
     */
    public CustomBtView(Context context) {
        super(context);
    }


    public CustomBtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.btn_green_shape, this);
        ButterKnife.bind(root, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomBtView);
        CharSequence text = typedArray.getText(R.styleable.CustomBtView_btText);
        // Missing text becomes "" rather than null.
        buttonText = text == null ? "" : text.toString();
        // Defaults to 6sp when unset. The dimension is in pixels, and setTextSize is told so.
        textSize = typedArray.getDimension(R.styleable.CustomBtView_btTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, getResources().getDisplayMetrics()));

        btnTv.setText(buttonText);
        btnTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // An unset background yields null, which leaves the text view with no background.
        background = typedArray.getDrawable(R.styleable.CustomBtView_btBackground);
        btnTv.setBackgroundDrawable(background);
        // The shadow color falls back to R.color.green when the attribute is absent.
        shapeColor = typedArray.getColor(R.styleable.CustomBtView_btShadowColor, getResources().getColor(R.color.green));
        mShadowLayout.setShadowColor(shapeColor);
        // Recycled only after every read, since a recycled TypedArray must not be used again.
        typedArray.recycle();
    }

    public CustomBtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBg(int resId) {
        btnTv.setBackgroundResource(resId);
    }

    public void setShape(int color) {
        mShadowLayout.setShadowColor(color);
    }

    /**
     * A null argument keeps the current text; an empty string clears it.
     */
    public void setText(String text) {
        if (null != text) {
            btnTv.setText(text);
        }
    }

}
