/*
 * Appends one timestamped message to a per-day crash log file when run, so it can be handed to a
 * thread or executor. The constructor only stores the message. run picks app-specific external
 * storage when it is mounted and internal files otherwise, adds a PuLog subfolder and opens the
 * day's file in append mode.
 */
package app.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.util.CryptoUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public final class CrashLogWriter implements Runnable {
    public final String message;

    @Override
    public void run() {
        StringBuilder fileName = new StringBuilder();
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = CryptoUtils.getAppContext().getApplicationContext()
                    .getExternalFilesDir("").getAbsolutePath();
        } else {
            path = CryptoUtils.getAppContext().getApplicationContext()
                    .getFilesDir().getAbsolutePath();
        }
        String name = "PuLog";
        if (!TextUtils.isEmpty(name)) {
            path += (name.startsWith(File.separator) ? "" : File.separator) + name;
            CryptoUtils.ensureParentDirectory(path);
        }
        // One file per calendar day: the name is crash plus the date in yyyy-MM-dd, so every run
        // on the same day appends to the same file.
        fileName.append(path).append("/crash").append(LogDateFormats.format(new Date(), LogDateFormats.dateFormat)).append(".log");
        String value = LogDateFormats.format(new Date(), LogDateFormats.dateTimeFormat) + " : " + message;
        if (TextUtils.isEmpty(value)) {
            return;
        }
        FileWriter writer = null;
        try {
            CryptoUtils.ensureParentDirectory(fileName.toString());
            writer = new FileWriter(fileName.toString(), true);
            writer.write(value);
            // Two CRLF pairs end each entry, which leaves a blank line between entries.
            writer.write("\r\n");
            writer.write("\r\n");
            writer.close();
        } catch (IOException e) {
            Log.e("IOException occurred. ",
                    e.getMessage(),
                    e);
        } finally {
            // This close also runs when a write throws before the close inside the try block.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                Log.e("IOException occurred. ",
                        e.getMessage(),
                        e);
            }
        }
    }

    public CrashLogWriter(String message) {
        this.message = message;
    }
}
