package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows messages, errors among them, to the user as a short toast.
 */
public class ErrorHandler {
    public final Context context;

    public ErrorHandler(Context context) {
        this.context = context;
    }

    /**
     * Null or empty messages show nothing, so callers may pass a missing message unchecked.
     */
    public void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
