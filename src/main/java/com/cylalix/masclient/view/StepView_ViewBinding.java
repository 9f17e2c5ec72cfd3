/*
 * Connects a StepView to its inflated layout by looking up the three labels and the indicator by
 * id and casting them into the view's public fields. It fails if any of them is missing or of the
 * wrong type. unbind clears those fields once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.cylalix.masclient.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;

import butterknife.internal.Utils;

public class StepView_ViewBinding implements Unbinder {
    public StepView target;

    public StepView_ViewBinding(StepView target, View source) {
        this.target = target;

        target.mStepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'mStepOne'", TextView.class);
        target.mStepTwo = Utils.findRequiredViewAsType(source, R.id.step_two, "field 'mStepTwo'", TextView.class);
        target.mStepThree = Utils.findRequiredViewAsType(source, R.id.step_three, "field 'mStepThree'", TextView.class);
        target.mStepViewIndicator = Utils.findRequiredViewAsType(source, R.id.svi, "field 'mStepViewIndicator'", StepViewIndicator.class);
    }

    @Override
    public void unbind() {
        StepView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStepOne = null;
        target.mStepTwo = null;
        target.mStepThree = null;
        target.mStepViewIndicator = null;
    }
}
