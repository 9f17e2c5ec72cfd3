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
    public static Dialog dialog;
    public NfcAdapter nfcAdapter;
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
        int flag = instance.checkNfcState(activity);
        switch (flag) {
            case -1:
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NfcDialogHelper.dialog.cancel();
                        activity.finish();
                    }
                };
                Dialog dialog2 = new Dialog(activity, R.style.DialogStyle);
                dialog2.setContentView(R.layout.notice_dialog_layout);
                TextView m_msg = (TextView) dialog2.findViewById(R.id.msgText);
                m_msg.setText("手机不支持NFC功能\n请前往网点以及自助机充值");
                TextView m_confirm = (TextView) dialog2.findViewById(R.id.confirmBtn);
                TextView m_cancel = (TextView) dialog2.findViewById(R.id.cancelBtn);
                m_confirm.setText("");
                m_confirm.setOnClickListener(listener1);
                m_cancel.setVisibility(8);
                dialog = dialog2;
                dialog.setCanceledOnTouchOutside(false);
                break;
            case 0:
                View.OnClickListener listener3 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NfcDialogHelper.dialog.cancel();
                        activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                    }
                };
                View.OnClickListener listener2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NfcDialogHelper.dialog.cancel();
                    }
                };
                Dialog dialog3 = new Dialog(activity, R.style.DialogStyle);
                dialog3.setContentView(R.layout.notice_dialog_layout);
                TextView m_msg2 = (TextView) dialog3.findViewById(R.id.msgText);
                m_msg2.setText("NFC功能未开启，\n请前往设置中心开启NFC功能");
                TextView m_confirm2 = (TextView) dialog3.findViewById(R.id.confirmBtn);
                TextView m_cancel2 = (TextView) dialog3.findViewById(R.id.cancelBtn);
                m_confirm2.setText("");
                m_confirm2.setOnClickListener(listener3);
                m_cancel2.setText("");
                m_cancel2.setOnClickListener(listener2);
                dialog = dialog3;
                dialog.setCanceledOnTouchOutside(true);
                break;
            default:
                return;
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    public int checkNfcState(Activity activity) {
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        NfcAdapter nfcAdapter = this.nfcAdapter;
        if (nfcAdapter == null) {
            return -1;
        }
        return nfcAdapter.isEnabled() ? 1 : 0;
    }
}
