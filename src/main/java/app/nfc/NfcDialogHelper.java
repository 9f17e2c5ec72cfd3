/*
 * Checks whether the device has an NFC adapter and whether it is switched on, and shows a notice
 * dialog for the two failing cases. checkNfcState maps the adapter to -1, 0 or 1 and stores it on
 * the shared instance. showNfcDialog builds a dialog from one shared layout for each failing
 * state, keeps it in the static dialog field so its click listeners can cancel it, and shows
 * nothing when NFC is on.
 */
package app.nfc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;

public class NfcDialogHelper {
    /**
     * Holds the dialog shown last; the listeners read this field when pressed, so a later call
     * that replaces it makes their cancel act on the newer dialog.
     */
    public static Dialog dialog;
    public NfcAdapter nfcAdapter;
    /**
     * Created eagerly so the static showNfcDialog can call checkNfcState, which also stores the
     * adapter on this object.
     */
    public static NfcDialogHelper instance = new NfcDialogHelper();

    // The tech lists and filters are built here but not kept.
    static {
        try {
            String[][] techLists = {new String[]{IsoDep.class.getName()}, new String[]{NfcA.class.getName()}};
            IntentFilter[] techFilters = new IntentFilter[]{new IntentFilter("android.nfc.action.TECH_DISCOVERED", "*/*")};
        } catch (Exception e) {
        }
    }

    public static void showNfcDialog(final Activity activity) {
        int nfcState = instance.checkNfcState(activity);
        switch (nfcState) {
            // -1 means no adapter: the confirm button cancels the dialog and finishes the
            // activity, the cancel button is hidden, and outside touches are set not to dismiss
            // it.
            case -1:
                View.OnClickListener finishListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NfcDialogHelper.dialog.cancel();
                        activity.finish();
                    }
                };
                Dialog unsupportedDialog = new Dialog(activity, R.style.DialogStyle);
                unsupportedDialog.setContentView(R.layout.notice_dialog_layout);
                TextView unsupportedText = unsupportedDialog.findViewById(R.id.msgText);
                unsupportedText.setText("手机不支持NFC功能\n请前往网点以及自助机充值");
                TextView unsupportedConfirm = unsupportedDialog.findViewById(R.id.confirmBtn);
                TextView unsupportedCancel = unsupportedDialog.findViewById(R.id.cancelBtn);
                unsupportedConfirm.setText("");
                unsupportedConfirm.setOnClickListener(finishListener);
                unsupportedCancel.setVisibility(View.GONE);
                dialog = unsupportedDialog;
                dialog.setCanceledOnTouchOutside(false);
                break;
            // 0 means an adapter exists but is off: the confirm button opens the system NFC
            // settings screen and the other button only closes the dialog.
            case 0:
                View.OnClickListener settingsListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NfcDialogHelper.dialog.cancel();
                        activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                    }
                };
                View.OnClickListener closeListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NfcDialogHelper.dialog.cancel();
                    }
                };
                Dialog disabledDialog = new Dialog(activity, R.style.DialogStyle);
                disabledDialog.setContentView(R.layout.notice_dialog_layout);
                TextView disabledText = disabledDialog.findViewById(R.id.msgText);
                disabledText.setText("NFC功能未开启，\n请前往设置中心开启NFC功能");
                TextView disabledConfirm = disabledDialog.findViewById(R.id.confirmBtn);
                TextView disabledCancel = disabledDialog.findViewById(R.id.cancelBtn);
                disabledConfirm.setText("");
                disabledConfirm.setOnClickListener(settingsListener);
                disabledCancel.setText("");
                disabledCancel.setOnClickListener(closeListener);
                dialog = disabledDialog;
                dialog.setCanceledOnTouchOutside(true);
                break;
            // NFC is on, so nothing is shown and the stored dialog field is left as it was.
            default:
                return;
        }
        // Turning off cancelable keeps the back key from dismissing either dialog, so the user has
        // to press a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    public int checkNfcState(Activity activity) {
        // getDefaultAdapter returns null on devices without NFC hardware, giving -1; otherwise
        // isEnabled picks 1 or 0.
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
            return -1;
        }
        return nfcAdapter.isEnabled() ? 1 : 0;
    }
}
