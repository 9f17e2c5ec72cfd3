package app.util;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

/**
 * The intent filters and tech lists a card screen hands to NFC foreground dispatch: any
 * TECH_DISCOVERED tag that is IsoDep or NfcA.
 */
public class NfcConfig {
    public static IntentFilter[] intentFilters;
    public static String[][] techLists = {new String[]{IsoDep.class.getName()}, new String[]{NfcA.class.getName()}};

    static {
        try {
            intentFilters = new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")};
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }
}
