package base.util.common.res;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.base.BaseApplication;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import app.config.AppConfig;

/**
 * App-wide helpers on the application context: resources, threads, version, formatting and the
 * checks made on what the user types.
 */
public class AppUtils {
    /**
     * Exactly 17 digits, then a digit or X in either case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Weights of the ISO 7064 MOD 11-2 check used by resident ID numbers; the weight at position i
     * is 2^(17-i) mod 11.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    /**
     * 8 until init is called.
     */
    private static int serialLength = 8;
    private static final SecureRandom random = new SecureRandom();

    /** Sets the number of hex digits that {@link #getSerialNo()} returns. */
    public static void init(int length) {
        // Not checked. Zero or a negative length makes getSerialNo return "".
        serialLength = length;
    }

    /** A fresh random serial of upper-case hex digits, as long as {@link #init(int)} set. */
    public static String getSerialNo() {
        StringBuilder serial = new StringBuilder();
        for (int i = 0; i < serialLength; i++) {
            // forDigit gives lower-case a to f, hence the upper-casing.
            serial.append(Character.toUpperCase(Character.forDigit(random.nextInt(16), 16)));
        }
        return serial.toString();
    }

    /**
     * These helpers need BaseApplication.appContext to be set. Only getVersionName checks it for
     * null.
     */
    public static String getString(int id) {
        return BaseApplication.appContext.getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return BaseApplication.appContext.getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return BaseApplication.appContext.getResources().getColor(id);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds instead of truncating. For example, 1 dp at density 2.625 gives 3.125,
        // which becomes 3 rather than 2.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseApplication.appContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Same rounding as dp2px, with the user's font scale applied as well.
     */
    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                BaseApplication.appContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Always queued, even on the main thread, so the runnable runs later rather than at once.
        BaseApplication.mainHandler.post(runnable);
    }

    /** The app's version name, or "" when the package manager does not know it. */
    public static String getVersionName() {
        if (BaseApplication.appContext == null) {
            return "";
        }
        try {
            String name = BaseApplication.appContext.getPackageManager()
                    .getPackageInfo(BaseApplication.appContext.getPackageName(), 0).versionName;
            // versionName may be null, and it is reported as "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Whether the server's version is newer than the installed one, compared number by number
     * ("1.10.0" is newer than "1.9.2"); a missing part counts as 0.
     */
    public static boolean needsUpdate(String current, String server) {
        // Without a server version there is never an update.
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        // An empty current version counts as all zeros, so any non-zero server version is newer.
        String[] mine = TextUtils.isEmpty(current) ? new String[0] : current.split("\\.");
        String[] theirs = server.split("\\.");
        // The first differing part decides. For "1.10" against "1.9.2", 10 > 9 at the second part,
        // and the later parts are not read.
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? parseNumber(mine[i]) : 0;
            int b = i < theirs.length ? parseNumber(theirs[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }

    private static int parseNumber(String part) {
        // Non-digits are dropped: "2-beta" gives 2 and "rc" gives 0. A part too long for an int
        // makes parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        // The fixed locale keeps the digits independent of the device language. The time zone is
        // still the device's.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** The account the orders belong to: the logged-in phone. */
    public static String getUserId() {
        return AppConfig.mobile;
    }

    /** The text with the middle hidden: the first {@code head} and last {@code tail} characters stay. */
    public static String mask(String text, int head, int tail) {
        // Text no longer than head + tail comes back unchanged, and null gives "". For example,
        // mask("13812345678", 3, 4) gives "138****5678".
        if (TextUtils.isEmpty(text) || text.length() <= head + tail) {
            return text == null ? "" : text;
        }
        StringBuilder masked = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - tail)).toString();
    }

    /** Part of the text from start to end, cut to the text's length; "" for no text. */
    public static String subString(String text, int start, int end) {
        // A start past the end gives "", and end is cut to the length. A negative start, or an end
        // below start, makes substring throw.
        if (TextUtils.isEmpty(text) || start >= text.length()) {
            return "";
        }
        return text.substring(start, Math.min(end, text.length()));
    }

    /** Letters and digits only; the screens check the length themselves. */
    public static boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        for (char c : password.toCharArray()) {
            // isLetterOrDigit also accepts non-ASCII letters and digits, Chinese characters among
            // them.
            if (!Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /** An 18-character resident ID number whose last character is its check code. */
    public static boolean isValidIdCard(String id) {
        if (id == null || !ID_CARD.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern has already ensured that the first 17 characters are digits.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The remainder indexes ID_CHECK_CODES. For example, sum % 11 == 2 expects 'X', and a
        // lower-case x is accepted too.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /** An amount in yuan with two decimals and no grouping, e.g. 12.50. */
    public static String formatAmount(Double amount) {
        // Rounds half-even, so 0.125 gives "0.12". The separator follows the default locale. A
        // null amount makes format throw IllegalArgumentException.
        return new DecimalFormat("0.00").format(amount);
    }

    /** The text with surrounding blanks removed; null becomes "". */
    public static String formatText(String text) {
        // trim removes only characters up to U+0020, so full-width spaces stay.
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }

    /**
     * The name of a card class code, as the monthly-ticket screens name them ("003" student,
     * "010" complimentary, "101" normal, "115" No. 3, "117" No. 19); "" for any other code.
     */
    public static String getCardClassName(String cardClass) {
        // null is mapped to "" because switching on a null String throws NullPointerException.
        switch (cardClass == null ? "" : cardClass) {
            case "003":
                return getString(R.string.student_card);
            case "010":
                return getString(R.string.complimentary_card);
            case "101":
                return getString(R.string.normal_card);
            case "115":
                return getString(R.string.No_3_card);
            case "117":
                return getString(R.string.No_19_card);
            default:
                return "";
        }
    }
}
