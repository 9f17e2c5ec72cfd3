package base.util.common.res;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cylalix.masclient.mvp.base.BaseApplication;

import java.security.SecureRandom;
import java.text.DecimalFormat;

/**
 * App-wide helpers on the application context: resources, version, formatting.
 */
public class AppUtils {
    private static int serialLength = 8;
    private static final SecureRandom random = new SecureRandom();

    /** Sets the number of hex digits that {@link #getSerialNo()} returns. */
    public static void init(int length) {
        serialLength = length;
    }

    /** A fresh random serial of upper-case hex digits, as long as {@link #init(int)} set. */
    public static String getSerialNo() {
        StringBuilder serial = new StringBuilder();
        for (int i = 0; i < serialLength; i++) {
            serial.append(Character.toUpperCase(Character.forDigit(random.nextInt(16), 16)));
        }
        return serial.toString();
    }

    public static String getString(int id) {
        return BaseApplication.appContext.getResources().getString(id);
    }

    /** The app's version name, or "" when the package manager does not know it. */
    public static String getAppVersion() {
        if (BaseApplication.appContext == null) {
            return "";
        }
        try {
            String name = BaseApplication.appContext.getPackageManager()
                    .getPackageInfo(BaseApplication.appContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** An amount in yuan with two decimals and no grouping, e.g. 12.50. */
    public static String formatAmount(Double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    /** The text with surrounding blanks removed; null becomes "". */
    public static String formatText(String text) {
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }
}
