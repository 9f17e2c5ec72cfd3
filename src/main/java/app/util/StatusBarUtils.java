package app.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Colours the status bar; on a light colour its icons turn dark so that they stay readable.
 */
public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        // The status bar colour takes effect only with this flag set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        // Weighted brightness of red, green and blue; alpha is ignored. Mid grey 0x808080 gives
        // 128, which keeps light icons; white gives 255, which switches to dark icons.
        int luminance = (int) (0.299 * ((color >> 16) & 0xff) + 0.587 * ((color >> 8) & 0xff) + 0.114 * (color & 0xff));
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Other flags are kept; only the light-status-bar bit changes.
        decor.setSystemUiVisibility(luminance > 160 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
