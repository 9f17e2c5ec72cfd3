package com.cylalix.masclient.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import f.c.c_2;

public class StepView_ViewBinding implements Unbinder {
    public StepView target;

    /**
     * Binding fails fast if any of the four ids is missing from the inflated source.
     */
    public StepView_ViewBinding(StepView target, View source) {
        this.target = target;

        target.mStepOne = c_2.b(source, R.id.step_one, "field 'mStepOne'", TextView.class);
        target.mStepTwo = c_2.b(source, R.id.step_two, "field 'mStepTwo'", TextView.class);
        target.mStepThree = c_2.b(source, R.id.step_three, "field 'mStepThree'", TextView.class);
        target.mStepViewIndicator = c_2.b(source, R.id.svi, "field 'mStepViewIndicator'", StepViewIndicator.class);
    }

    @Override
    public void unbind() {
        StepView target = this.target;
        // A second unbind throws instead of running quietly, and target is cleared before its
        // fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStepOne = null;
        target.mStepTwo = null;
        target.mStepThree = null;
        target.mStepViewIndicator = null;
    }
}
