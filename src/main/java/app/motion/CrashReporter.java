/*
 * Error reporter reached through the static instance. reportError hands a throwable, with its
 * class and method labels, to handleException with error type 1. It silently drops the throwable
 * while instance is null.
 */
package app.motion;

import android.content.Context;

public class CrashReporter {

    public static CrashReporter instance;
    public boolean enabled = true;

    public Thread.UncaughtExceptionHandler defaultHandler;
    public CrashReporter(){}

    public void init() {
        throw null;
    }

    /**
     * This is the static entry point that other classes such as BaseLoader call; instance must be
     * set first.
     */
    public static void reportError(Throwable throwable, String className, String methodName) {
        if(instance != null) {
            instance.handleException(throwable, 1, className, methodName);
        }
    }

    public void initialize(Context context,
                             SdkInfo sdkInfo,
                             boolean debugable) {
        throw null;
    }



    public void handleException(Throwable throwable,
                                 int errorType,
                                 String className,
                                 String methodName) {
        throw null;
    }

    public void reportLog(SdkInfo sdkInfo, String className, String methodName) {
        throw null;
    }

}
