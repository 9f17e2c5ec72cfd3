/*
 * Handles both privacy dialog buttons. The dialog is dismissed first. The confirm button then
 * stores isShowPrivate as false, and any other view finishes every activity through
 * ActivityCollector.
 */
package client.mobile.app.mvp.ui.callback;

import android.app.Activity;
import android.view.View;

import com.cylalix.masclient.R;

import app.base.ui.ActivityCollector;
import app.util.CryptoUtils;
import client.mobile.app.widget.PrivacyDialog;

/**
 * Answers the privacy dialog: agreeing keeps it from showing again, refusing closes the app.
 */
public class PrivacyDialogListener implements View.OnClickListener {
    public Activity activity;
    public PrivacyDialog dialog;

    public PrivacyDialogListener(Activity activity, PrivacyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Any id other than confirmBtn counts as refusal, so any other button wired to this
        // listener would close the app.
        if (view.getId() == R.id.confirmBtn) {
            CryptoUtils.saveBooleanPreference(activity, "isShowPrivate", false);
        } else {
            ActivityCollector.getInstance().finishAll();
        }
    }
}
