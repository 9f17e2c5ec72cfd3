/*
 * Runs SendCodeTimer on a plain TextView under Robolectric's paused main looper. The test moves
 * the looper's clock by hand and checks the label and the enabled state at set times.
 */
package app.client.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The send-code button counts down while disabled, then offers to send again. */
@RunWith(RobolectricTestRunner.class)
public class SendCodeTimerTest {

    @Test
    public void countsDownThenEnablesTheButtonAgain() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        // The timer runs 90 seconds in 1-second ticks. The string resource is only what the button
        // should read once the count ends.
        SendCodeTimer timer = new SendCodeTimer(90 * 1000L, 1000L, button, android.R.string.cancel);
        timer.start();
        // Runs the first tick at once: 90 seconds are left, shown as "90s".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("90s", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 seconds, 90 - 30 = 60 seconds remain.
        assertEquals("60s", button.getText().toString());
        // The clock now stands 91 seconds in, past the 90-second end, so the finish has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.cancel), button.getText().toString());
    }
}
