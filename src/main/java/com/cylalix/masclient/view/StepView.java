/*
 * Shows a three-step progress bar: three text labels above a StepViewIndicator that draws circles
 * and connecting bars. The constructor inflates step_view into this layout and binds the four
 * child views through the generated binding. It then hands the first label's measured width to the
 * indicator so the indicator can place its outer circles. The chained setters store each value and
 * forward it to the indicator. updateViews must then be called to check the step index, redraw the
 * indicator and colour each label up to the current step.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylalix.masclient.R;

public class StepView extends LinearLayout {

    public TextView mStepOne;
    public TextView mStepTwo;
    public TextView mStepThree;
    public StepViewIndicator mStepViewIndicator;

    public int currentStep;
    public int progressColor;
    public int normalColor;
    public int radius;
    public float lineHeight;

    public String[] labels;

    public StepView(Context context) {
        this(context, null);
    }


    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final View view =
                LayoutInflater.from(getContext()).inflate(R.layout.step_view, this);
        ButterKnife.bind(this,view);

        // Both specs are UNSPECIFIED, so the label reports the width its current text needs. This
        // uses the text present at inflation, and setLabels does not measure again.
        final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mStepOne.measure(w, h);

        final int measuredWidth = mStepOne.getMeasuredWidth();
        mStepViewIndicator.setIndicatorPosition(measuredWidth);
    }

    public StepView setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        mStepViewIndicator.setLineHeight(this.lineHeight);
        return this;
    }

    public StepView setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        mStepViewIndicator.setCompletedPosition(this.currentStep);
        return this;
    }

    public StepView setLabels(String[] labels) {
        this.labels = labels;
        // Exactly three labels are shown, so the array must hold at least three entries or
        // indexing throws ArrayIndexOutOfBoundsException.
        mStepOne.setText(labels[0]);
        mStepTwo.setText(labels[1]);
        mStepThree.setText(labels[2]);
        mStepViewIndicator.setStepSize(labels.length);
        return this;
    }

    public StepView setPlaceholder(int resourceId) {
        return this;
    }

    public StepView setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        mStepViewIndicator.setnormalColor(this.normalColor);
        return this;
    }

    public StepView setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        mStepViewIndicator.setProgressColor(this.progressColor);
        return this;
    }

    public StepView setRadius(int radius) {
        this.radius = radius;
        mStepViewIndicator.setRadius(this.radius);
        return this;
    }

    /**
     * The setters do not redraw the indicator; only setLabels invalidates it, through setStepSize.
     * This call is what makes new values visible.
     */
    public void updateViews() {
        if (this.labels == null) {
            throw new IllegalArgumentException("labels must not be null.");
        } else if (currentStep < 0 || currentStep > labels.length - 1) {
            throw new IndexOutOfBoundsException(String.format("Index : %s, Size : %s",
                    currentStep, labels.length));
        }

        mStepViewIndicator.invalidate();
        // Labels up to and including currentStep take progressColor, so with step 1 the first two
        // are coloured and the third stays normal. A step above 2 that passes the length check
        // matches no branch and leaves the colours unchanged.
        if (currentStep == 0) {
            mStepOne.setTextColor(progressColor);
            mStepTwo.setTextColor(normalColor);
            mStepThree.setTextColor(normalColor);
        }
        if (currentStep == 1) {
            mStepOne.setTextColor(progressColor);
            mStepTwo.setTextColor(progressColor);
            mStepThree.setTextColor(normalColor);
        }
        if (currentStep == 2) {
            mStepOne.setTextColor(progressColor);
            mStepTwo.setTextColor(progressColor);
            mStepThree.setTextColor(progressColor);
        }
    }
}
