/*
 * Sets up process-wide services when the app starts: attachBaseContext installs MultiDex, then
 * onCreate gives WebView a per-process data directory on Android 9 and later, fills
 * ApiRequest.actionCodes, configures Bugly crash reports and starts TalkingData. onCreate also
 * stores the application context, a main-thread Handler and the main thread's OS id in static
 * fields that other code reads. getCurrentProcessName finds this process's name by matching its
 * pid against the running app processes.
 */
package com.cylalix.masclient.base;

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

public class BaseApplication extends MultiDexApplication {

    /**
     * Application context shared through a static field; it is null until onCreate assigns it.
     */
    public static Context mContext;

    //在主线程中运行
    public static Handler mainHandler;

    public static int mainThreadId;

    /**
     * Returns null for a null context, or when no running app process has this pid; for the main
     * process the name equals the package name.
     */
    public String getCurrentProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //安卓9.0，使用WebView，且不同的进程里
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName=getCurrentProcessName(this);
                String packageName=getApplicationContext().getPackageName();
                // Android 9 and later reject two processes sharing one WebView data directory, so
                // each process other than the main one gets a suffix of its own name.
                if(!packageName.equals(processName)){
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
        // Runs before the request beans are built, since their trans_id fields read
        // ApiRequest.actionCodes when constructed.
        ApiRequest.initActionCodes();

        // Assigned only after initActionCodes, so on a fresh start anything run from that call
        // still sees mContext as null.
        mContext = getApplicationContext();

        //1.获取当前包名
        String packageName = mContext.getPackageName();
        //2.获取当前进程名
        String processName = getCurrentProcessName(mContext);
        //3.设置策略
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
        //如果当前进程为空或者为主进程，设置可以上传
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        //4.初始化组件
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false, strategy);

        // 获取到主线程的Handler
        mainHandler = new Handler();

        //获得主线程的标识
        // Thread id taken from the OS, not the Java thread id, for comparison with other myTid
        // results.
        mainThreadId = android.os.Process.myTid(); // main

        //真正的调试过程,在发布应用的时候一定要把此处的开关关闭
        TCAgent.LOG_ON = true;
        //初始化TalkingData SDK实例
        TCAgent.init(this);

        // 开启崩溃报告
        TCAgent.setReportUncaughtExceptions(true);
    }
}
