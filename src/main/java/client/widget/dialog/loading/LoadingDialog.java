package client.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that shows a loading message while a request runs.
 */
public class LoadingDialog extends Dialog {
    /**
     * Only passes the theme on; nothing else is set here.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
