package app.client.core.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "send code" button after a code was sent: the button shows the seconds left
 * and is disabled, then shows the "again" text and is enabled again.
 */
public class SendCodeTimer extends CountDownTimer {
    public final TextView button;
    public final int againResId;

    public SendCodeTimer(long millisInFuture, long countDownInterval, TextView button, int againResId) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.againResId = againResId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick, so the button stays disabled for the whole countdown.
        button.setEnabled(false);
        // Rounds up, so the label never shows 0s while time is left: 59001 ms shows 60s, and 1 ms
        // shows 1s.
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(againResId);
    }
}
