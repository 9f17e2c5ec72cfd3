package app.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared date patterns for crash log names and entry timestamps.
 */
public class LogDateFormats {

    /**
     * SimpleDateFormat is not thread-safe; concurrent log writers share these instances, so they
     * use them through format(), which lets one writer in at a time.
     */
    public static final SimpleDateFormat dateTimeFormat;
    public static final SimpleDateFormat dateFormat;

    static {
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public static synchronized String format(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
