/*
 * Writes log payloads through AppUtils, using the record looked up from the cached weak reference,
 * prepared with fixed arguments and given a DefaultConfig codec when it has none. submitAsync runs
 * the upload on the shared executor under the LogUploader class lock, the same lock submitAsync
 * holds while submitting. Failures are reported, not thrown.
 */
package app.motion;

import android.content.Context;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

public class LogUploader {
    public static void uploadData(Context context, byte[] logData) {
        RouteRecord config = AppUtils.getRecord(sCachedConfig);

        AppUtils.prepareRecord(context, config, "", 1000, 307200, "");

        if (config.codec == null) {
            config.codec = new DefaultConfig();
        }

        // The file name is a random number below 100 followed by the nano time, so 42 and
        // 123456789 give 42123456789.
        String fileName = Integer.toString(new Random().nextInt(100)) + Long.toString(System.nanoTime());
        try {
            AppUtils.writeData(fileName, logData, config);
        } catch (Throwable throwable) {
            ExecutorHolder.report(throwable, "", "");
        }
    }

    public static WeakReference<RouteRecord> sCachedConfig;

    public static synchronized void submitAsync(final UploadTask task, final Context context) {
        ExecutorHolder.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (LogUploader.class) {
                        uploadData(context, task.getData());
                    }
                } catch (Throwable e) {
                    ExecutorHolder.report(e, "", "");
                }
            }
        });
    }
}
