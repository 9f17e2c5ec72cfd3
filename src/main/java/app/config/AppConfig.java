/*
 * Holds app-wide mutable static state that other classes read and assign directly, such as the
 * login token, session id, cipher key, card and order data, default coordinates and broadcast
 * action names, plus fixed theme colours.
 */
package app.config;

import android.graphics.Color;
import android.nfc.tech.IsoDep;

public class AppConfig {

    public static int pendingOrderCount = 0;
    public static String token = "";
    public static String orderNo;


    public static int savedBrightness = 0;

    public static String mobile;


    public static Double latitude = 31.668217;
    public static Double longitude = 118.506769;

    /**
     * Default session id; HttpClient.send falls back to the stored sessionid preference only when
     * the value it receives is empty.
     */
    public static String sessionId = "219462";

    public static IsoDep isoDepCard;

    public static String loginAction = "com.cylalix.masclient.login";
    public static String authAction = "com.cylalix.masclient.auth";
    public static String chargeCompleteAction = "com.cylalix.masclient.chargecompelte";

    public static String cryptKey;


    public static boolean ordersChanged = false;
    public static boolean isOnline = false;

    public static String pendingDeadline = "";
    public static String cardData;
    public static String tradeSerial;

    public static class ThemeColors {
        /**
         * Alpha 100 of 255 makes the primary colour roughly 39% opaque.
         */
        public final static int primaryColor = Color.argb(100, 3, 145, 255);
        public final static int shadowColor = Color.argb(10, 0, 0, 180);
    }




}
