/*
 * A single shared instance does nothing until init installs it as the default handler.
 */
package app.client.core.util.log;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.log.CrashLogWriter;

/**
 * Writes every uncaught exception to the day's crash log, then hands it on to the handler that was
 * installed before.
 */
public class AppLogger implements Thread.UncaughtExceptionHandler {
    private static final AppLogger instance = new AppLogger();
    private Thread.UncaughtExceptionHandler previous;

    public static AppLogger getInstance() {
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The check stops a second init from making this handler its own previous one, which would
        // loop endlessly on a crash.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        // Called with run() directly, so the log is written on the crashing thread before the
        // previous handler gets the error.
        new CrashLogWriter(trace.toString()).run();
        // With no earlier handler, the error ends here.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
