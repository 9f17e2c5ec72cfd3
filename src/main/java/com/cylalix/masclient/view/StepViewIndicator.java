/*
 * Draws three filled circles in a row joined by bars, colouring those up to the completed step
 * with the progress colour. onMeasure takes the width from the measure spec and derives the height
 * field from the radius. onSizeChanged turns these values, plus indicatorPosition and lineHeight,
 * into circle x positions, the vertical centre and the bar's top and bottom. onDraw paints from
 * those cached values. The setters only store values, so radius, line height and indicator
 * position must be set before layout; later changes reach the geometry only on the next size
 * change.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cylalix.masclient.R;

import java.util.ArrayList;
import java.util.List;

public class StepViewIndicator extends View {

    // completed position
    public int completedPosition;

    public int progressColor;
    public int normalColor;
    public int radius;

    // every line height
    public float lineHeight;

    /**
     * x position of the drawing circle indicator
     **/
    public List<Float> stepXPositions;

    /**
     * y vertical center of the control
     **/
    public float centerY;

    /**
     * The measured width of this view.
     */
    public int measuredWidth;

    /**
     * The measured height of this view.
     */
    public int height;

    /**
     * Line's top description.
     */
    public float lineTop;

    /**
     * Line's bottom description.
     */
    public float lineBottom;

    /**
     * position first circle X axis
     **/
    public int indicatorPosition;

    public StepViewIndicator(Context context) {
        this(context, null);
    }

    public StepViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.StepViewIndicator);
        ta.getInt(R.styleable.StepViewIndicator_stepCount, 0);
        ta.recycle();
    }

    /**
     * Returns the live list, which is null until onSizeChanged has run.
     */
    public List<Float> getStepXPosition(){
        return stepXPositions;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(normalColor);
        final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        /**draw indicator*/
        for (int i = 0; i < stepXPositions.size(); i++) {
            // Circles up to and including completedPosition use the progress paint. This loop
            // relies on onSizeChanged having filled stepXPositions.
            canvas.drawCircle(stepXPositions.get(i), centerY, radius, i <= completedPosition ? progressPaint : normalPaint);
        }

        /**draw line*/
        for (int i = 0; i < stepXPositions.size() - 1; i++) {
            // A bar runs from one radius past a circle's edge to one radius before the next
            // circle: with x values 60 and 300 and radius 10 it spans 80 to 280. Bars use the
            // progress paint only below completedPosition, so with 1 the first bar is coloured and
            // the second is normal.
            canvas.drawRect(stepXPositions.get(i) + radius * 2, lineTop,
                    stepXPositions.get(i + 1) - radius * 2, lineBottom,
                    i < completedPosition ? progressPaint : normalPaint);
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        // The height field depends only on radius and feeds centerY. The view's own measured size
        // is still the one set by the superclass.
        height = radius * 2;
    }

    @Override
    public void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        stepXPositions = new ArrayList<>();
        // The outer circles sit half the first label's width in from each edge, and the middle one
        // sits at the centre. Width 600 and indicatorPosition 120 give 60, 300 and 540.
        stepXPositions.add(indicatorPosition * 0.5f);
        stepXPositions.add(measuredWidth * 0.5f);
        stepXPositions.add(measuredWidth - indicatorPosition * 0.5f);

        // height / 2 is integer division done before conversion to float, so an odd height such as
        // 21 gives 10.
        centerY = height / 2;

        // With height 20 and lineHeight 4, the bar spans 8 to 12, centred on the circles.
        lineTop = centerY - lineHeight / 2;
        lineBottom = (height + lineHeight) * 0.5f;
    }

    public void setStepSize(int stepSize) {
        invalidate();
    }

    public void setCompletedPosition(int completedPosition) {
        this.completedPosition = completedPosition;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * set line's height
     *
     * @param lineHeight line's height
     */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setnormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setIndicatorPosition(int indicatorPosition) {
        this.indicatorPosition = indicatorPosition;
    }
}
