package com.gigamole.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Devlight's ShadowLayout, which no registry serves: a FrameLayout that draws a
 * shadow of the colour set by setShadowColor below its child, in a margin kept round the child.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at 4dp; the library's ShadowLayout reads its radius from XML attributes.
        radius = 4 * getResources().getDisplayMetrics().density;
        int margin = (int) (radius * 1.5f);
        setPadding(margin, margin, margin, margin);
        setWillNotDraw(false);
        // Paint shadow layers on shapes draw only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadowColor(int color) {
        paint.setColor(color);
        paint.setShadowLayer(radius, 0, radius / 2, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), paint);
    }
}
