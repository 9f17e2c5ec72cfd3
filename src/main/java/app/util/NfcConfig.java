package app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

/**
 * The intent filters and tech lists a card screen hands to NFC foreground dispatch: any
 * TECH_DISCOVERED tag that is IsoDep or NfcA; a card screen turns the dispatch on while it is in
 * front, so a tapped card reaches its onNewIntent.
 */
public class NfcConfig {
    public static IntentFilter[] intentFilters;
    /**
     * Each inner array is matched on its own, so a tag with either IsoDep or NfcA qualifies.
     */
    public static String[][] techLists = {new String[]{IsoDep.class.getName()}, new String[]{NfcA.class.getName()}};

    static {
        try {
            // Only the constructor that takes a data type throws. If it did, intentFilters would
            // stay null.
            intentFilters = new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")};
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Foreground dispatch can only be enabled while the activity is resumed. Pair each call with
     * disableDispatch.
     */
    public static void enableDispatch(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        // Devices without NFC give no adapter, and then nothing is done.
        if (adapter != null) {
            // SINGLE_TOP hands the tag to the running screen's onNewIntent instead of starting
            // another copy of it.
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The intent must be mutable so the system can add the tag's extras.
            adapter.enableForegroundDispatch(activity, PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE),
                    intentFilters, techLists);
        }
    }

    public static void disableDispatch(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }
}
