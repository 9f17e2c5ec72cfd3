package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics agent, which no registry serves: it only logs the calls
 * the app makes, and sends nothing.
 */
public class TCAgent {
    public static boolean LOG_ON;

    public static void init(Context context) {
        log("init");
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("report uncaught exceptions: " + report);
    }

    public static void onPageStart(Context context, String page) {
        log("page start: " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end: " + page);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d("TCAgent", message);
        }
    }
}
