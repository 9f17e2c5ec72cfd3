package common.util;

import com.cylalix.masclient.mvp.base.BaseApplication;

/**
 * Runs work on the main thread, through the application's main-thread handler.
 */
public class ResUtils {
    public static void post(Runnable runnable) {
        // Queued behind the current main-thread work, even when called on the main thread.
        BaseApplication.mainHandler.post(runnable);
    }
}
