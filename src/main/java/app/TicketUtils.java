package app;

import android.content.Context;

import app.util.CryptoUtils;

/**
 * Start-up of the app's ticket helpers: keeps the application context where the crash log and the
 * file helpers of CryptoUtils read it.
 */
public class TicketUtils {
    /** Told when the helpers are ready; the app needs no method of it yet. */
    public interface TicketCallback {
    }

    public static void init(Context context, TicketCallback callback) {
        // Keeps the application context rather than the caller's, so no screen is held after it
        // closes.
        CryptoUtils.setAppContext(context.getApplicationContext());
    }
}
