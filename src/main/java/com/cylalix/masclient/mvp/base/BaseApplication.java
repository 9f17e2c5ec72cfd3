/*
 * Runs process-wide setup once per process. It gives WebView its own data directory outside the
 * main process and fills the action-code table that the request beans read in their field
 * initializers. It limits crash reporting to the main process and records the main thread's
 * handler and thread id in static fields. It then starts analytics and logging. getProcessName
 * supplies the current process name to both the WebView step and the crash-report step.
 */
package com.cylalix.masclient.mvp.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import app.net.ApiRequest;
import app.client.core.util.log.AppLogger;
import app.TicketUtils;

public class BaseApplication extends MultiDexApplication {
    public static Context appContext;
    //获取到主线程的handler
    public static Handler mainHandler;
    //获取到主线程的id
    public static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 非主进程的 WebView 使用单独的数据目录
                String processName = getProcessName(this);
                // The main process keeps WebView's default directory. Any other process, such as
                // one named with a ":suffix", gets a suffix equal to its full name, because
                // Android P and later will not let two processes share one WebView data directory.
                if (!getApplicationContext().getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
        // This runs before anything else in the app can build a request bean, so fields like
        // trans_id find the table already filled when they call actionCodes.get(...).
        ApiRequest.initActionCodes();
        appContext = getApplicationContext();
        String appName = appContext.getPackageName();
        String processName = getProcessName(appContext);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // 只在主进程上报
        strategy.setUploadProcess(processName == null || processName.equals(appName));
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false , strategy);
        // onCreate runs on the main thread, so this Handler binds to the main Looper and can post
        // work from background threads to it.
        mainHandler = new Handler();
        // myTid is read here, inside onCreate, so it gives the main thread's id rather than a
        // worker's.
        mainThreadId = android.os.Process.myTid();
        TCAgent.LOG_ON = true;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        initAnalytics();
        AppLogger.getInstance().init(this);

    }

    //获得当前进程的名字
    public String getProcessName(Context context) {
        // A null context returns null. Otherwise the method scans ActivityManager's running
        // processes and returns the name of the entry whose pid matches this process, or null when
        // none matches.
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public final void initAnalytics() {
        // The callback overrides nothing, so TicketUtils gets only the application context plus a
        // callback with default behaviour.
        TicketUtils.TicketCallback callback = new TicketUtils.TicketCallback() {};
        TicketUtils.init(getApplicationContext(), callback);
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here in attachBaseContext loads the secondary dex files before onCreate runs,
        // so classes in them are available during startup.
        MultiDex.install(this);
    }
}
