package client.mobile.app.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cylalix.masclient.R;

/**
 * The privacy notice shown on the first start: it closes only through its agree and refuse
 * buttons, whose clicks go to the dialog listener.
 */
public class PrivacyDialog extends DialogFragment {
    public View.OnClickListener dialogListener;

    /**
     * A fragment needs a public no-argument constructor so the system can recreate it.
     */
    public PrivacyDialog() {
        // The back button and taps outside don't close it; only the buttons do, through the
        // listener.
        setCancelable(false);
    }

    /**
     * Must be set before the view is created, because the buttons take the listener only once, in
     * onCreateView.
     */
    public void setDialogListener(View.OnClickListener listener) {
        dialogListener = listener;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "PrivacyDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, container, false);
        // Both buttons share one listener, which tells them apart by view id.
        view.findViewById(R.id.confirmBtn).setOnClickListener(dialogListener);
        view.findViewById(R.id.cancelBtn).setOnClickListener(dialogListener);
        return view;
    }
}
