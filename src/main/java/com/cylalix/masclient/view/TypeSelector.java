/*
 * A two-option toggle built from two text views, where the left option means WALLET and the right
 * means TICKET. The selected flag on each text view shows the choice. onClick, wired by the
 * generated binding, flips the flags, records checkState and tells the listener. setCheckState
 * changes the flags and the state without notifying anyone.
 */
package com.cylalix.masclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylalix.masclient.R;

public class TypeSelector extends RelativeLayout {

    public OnStateListener listener;

    public TypeSelector(Context context) {
        this(context, null);
    }
    public TextView leftTv;
    public TextView rightTv;

    public TypeSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TypeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.type_layout, this);
        // Binding must come first, since it assigns leftTv and rightTv, which the next line uses,
        // and attaches the click handlers.
        ButterKnife.bind(this,view);

        leftTv.setSelected(true);
    }

    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.leftTv) {
            // A click on the option that is already selected returns early, so the listener hears
            // only real changes.
            if (leftTv.isSelected()) {
                return;
            }
            leftTv.setSelected(true);
            rightTv.setSelected(false);
            checkState = CheckState.WALLET;
            // The selection still switches when no listener is set.
            if (listener == null) {
                return;
            }
            listener.onStateChanged(CheckState.WALLET);
        } else if (i == R.id.rightTv) {
            if (rightTv.isSelected()) {
                return;
            }
            leftTv.setSelected(false);
            rightTv.setSelected(true);
            checkState = CheckState.TICKET;
            if (listener == null) {
                return;
            }
            listener.onStateChanged(CheckState.TICKET);
        }
    }

    public interface OnStateListener {
        void onStateChanged(CheckState checkState);
    }

    public enum CheckState {
        WALLET, TICKET
    }

    public CheckState checkState;

    public CheckState getCheckState() {
        // checkState starts null although the left option is shown as selected, so the first read
        // defaults it to WALLET to match.
        if (checkState == null) {
            checkState = CheckState.WALLET;
        }

        return checkState;
    }

    public void setOnStateListener(OnStateListener listener) {

        this.listener = listener;
    }

    public void setCheckState(CheckState checkState) {
        this.checkState = checkState;

        // Any value other than TICKET, null included, selects the left view. A stored null later
        // reads back as WALLET through getCheckState.
        if (checkState == CheckState.TICKET) {
            leftTv.setSelected(false);
            rightTv.setSelected(true);
        }else {
            leftTv.setSelected(true);
            rightTv.setSelected(false);
        }
    }
}
