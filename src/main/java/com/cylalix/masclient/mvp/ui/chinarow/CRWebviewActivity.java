/*
 * Hosts the H5 home page in a WebView and adds native features around it: a load progress bar, a
 * file chooser, a confirmation dialog for tel: links, double-back-to-exit, a version check with an
 * update dialog, and a splash banner download. initView sets up the WebView and loads the page
 * with the stored phone and token as query parameters. It then starts the version request and the
 * banner request through BannerPresenter. Replies come back through showUpdateDialog and the
 * BannerView callback showBanners. The dialog fields hold the call, update and loading dialog
 * currently shown, so later callbacks can close them.
 */
package com.cylalix.masclient.mvp.ui.chinarow;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.BannerInfo;
import com.cylalix.masclient.mvp.bean.NewsInfo;
import com.cylalix.masclient.mvp.bean.pojo.AppVersionRequest;
import com.cylalix.masclient.utils.jstojava.JsToJava;

import app.config.AppConfig;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.BannerView;
import app.card.presenter.BannerPresenter;
import client.mobile.app.mvp.ui.callback.PrivacyDialogListener;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.util.CryptoUtils;
import app.ui.WebImageChooser;
import client.mobile.app.widget.PrivacyDialog;

import client.widget.dialog.loading.LoadingDialog;
import base.util.common.res.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class CRWebviewActivity extends BaseActivity implements BannerView{
    // H5首页地址
    public static String homeUrl = "https://203.0.113.10:10087/#/pages/home/index";
    /**
     * Filled in from the layout by CRWebviewActivity_ViewBinding; initView and onKeyDown
     * dereference it directly, so binding must happen before either runs.
     */
    public WebView wvChinarow;
    public ImageView ivWebView;
    public BannerPresenter presenter;
    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    public long lastBackPressTime = 0; //类暂存返回时间
    /**
     * Request code passed to requestPermissions for storage access and matched again in
     * onRequestPermissionsResult.
     */
    public int permissionRequestCode = 101;
    /**
     * Banner image URL kept while the storage permission request is pending, then downloaded once
     * permission is granted.
     */
    public String pendingPicUrl;
    public ProgressBar progressBar;
    public Dialog updateDialog;
    public Dialog callDialog = null;
    /**
     * Set by showUpdateDialog and read later by the update button's listener when it starts the
     * download.
     */
    public String downloadUrl;
    /**
     * A value of 1 forces the update (no cancel button, dialog cannot be dismissed); 0 shows a
     * "later" button.
     */
    public int mustUpdate;
    public LoadingDialog loadingDialog2;
    public String appSize;
    public boolean needUpdate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chinarow_webview;
    }

    @Override
    public void initData() {
        // Horizontal bar, full width and 10 px high; CustomWebChromeClient feeds it progress
        // values from 0 to 100.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        progressBar.setLayoutParams(barParams);
        progressBar.setProgress(0);
    }

    @Override
    public void initView() {
        if (wvChinarow != null) {
            wvChinarow.clearCache(true);
            wvChinarow.clearHistory();
            deleteDatabase("WebView.db");//清除表单数据库
            deleteDatabase("WebViewCache.db");//清除缓存数据库
        }

        // Settings and both clients are installed before loadUrl, so the first page load already
        // runs with JavaScript, DOM storage and these callbacks.
        WebSettings webSettings = wvChinarow.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用JS
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        wvChinarow.setWebChromeClient(new CustomWebChromeClient());
        wvChinarow.setWebViewClient(new CustomWebViewClient());
        wvChinarow.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        //把JsToJava暴露给H5
        JsToJava jsToJava = new JsToJava(this, wvChinarow);
        // Registered before loadUrl because an added interface becomes visible to scripts only
        // from the next page load; page scripts reach it as window.android.
        wvChinarow.addJavascriptInterface(jsToJava, "android");
        String url = homeUrl + "?phone=" + AppConfig.mobile + "&token=" + AppConfig.token;
        // Logs only the text before '?', so the phone and token parameters are not written to the
        // log.
        Log.i("WebPage", "首页地址" + url.substring(0, url.indexOf('?')));
        wvChinarow.loadUrl(url);
        Log.i("WebTiming", "initData当前时间===" + System.currentTimeMillis());
        wvChinarow.setVisibility(View.VISIBLE);
        // The version check and the banner fetch run alongside the page load, and their results
        // arrive later through showUpdateDialog and showBanners.
        loadAppVersion();
        presenter = new BannerPresenter(this);
        presenter.loadBanners("0");
        // The privacy dialog appears only while the stored "isShowPrivate" flag is true;
        // PrivacyDialogListener receives the dialog so it can act on it.
        if (CryptoUtils.getBooleanPreference(this, "isShowPrivate")) {
            PrivacyDialog dialog = new PrivacyDialog();
            dialog.setDialogListener(new PrivacyDialogListener(this, dialog));
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Drives the progress bar from load progress, sends page file inputs to WebImageChooser and
     * copies console messages to Logcat.
     */
    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // 100 means the load is done, so the bar is hidden and any loading dialog is closed. A
            // lower value such as 35 shows the bar again if it was hidden and sets it to 35.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                dismissLoading();
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.e("拍照", "打开");
            // The chooser is a shared singleton. Storing the callback here lets onActivityResult
            // later finish this same request.
            WebImageChooser chooser = WebImageChooser.Holder.INSTANCE;
            chooser.filePathsCallback = filePathCallback;
            chooser.openChooser(CRWebviewActivity.this);
            // Returning true tells the WebView this code will invoke the callback, so its default
            // handling is skipped.
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.i("WebPage", "[" + consoleMessage.messageLevel() + "] "
                    + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":"
                    + consoleMessage.toString() + ")");
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Times each page load and turns tel: links into a call confirmation instead of a navigation.
     */
    public class CustomWebViewClient extends WebViewClient {
        public long pageStartTime;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoading();
            Log.i("WebTiming", "当前时间===" + System.currentTimeMillis()+"加载时间==="+(System.currentTimeMillis()-pageStartTime));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Read by onPageFinished to log the elapsed time. For example, a start at 1000 and a
            // finish at 1850 logs 850.
            pageStartTime = System.currentTimeMillis();
            Log.i("WebTiming", "onPageStarted当前时间===" + System.currentTimeMillis());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String uriStr;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                uriStr = request.getUrl().toString();
            } else {
                uriStr = request.toString();
            }
            // Any URL that contains "tel:" anywhere is intercepted; returning true keeps the
            // WebView from navigating to it.
            if (uriStr.contains("tel:")) {
                showCallDialog(uriStr);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * String-based overload with the same tel: check, for WebView versions that still call it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("tel:")) {
                showCallDialog(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    //弹出拨号确认框
    public void showCallDialog(final String url) {
        // Any earlier call dialog is dismissed first so only one stays open; callDialog then
        // points at the new one, which both button handlers close.
        if (callDialog != null) {
            callDialog.dismiss();
        }
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the tel: URI opens a dialing app with the number filled in.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                if (callDialog != null) {
                    callDialog.dismiss();
                }
            }
        };
        View.OnClickListener cancelListener = v -> {
            if (callDialog != null) {
                callDialog.dismiss();
            }
        };
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.notice_dialog_layout);
        TextView msgText = (TextView) dialog.findViewById(R.id.msgText);
        // The message shows the raw URL, including its "tel:" prefix.
        msgText.setText(url);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.confirmBtn);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancelBtn);
        confirmBtn.setText("呼叫");
        confirmBtn.setOnClickListener(confirmListener);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(cancelListener);
        callDialog = dialog;
        callDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result, whatever its request code, to the shared chooser that holds the
        // callback saved in onShowFileChooser.
        WebImageChooser chooser = WebImageChooser.Holder.INSTANCE;
        chooser.onResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wvChinarow != null) {
            // The WebView is hidden and then destroyed, after which it must not be used again.
            wvChinarow.setVisibility(View.GONE);
            wvChinarow.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled here. It is always consumed, so the
        // default back action never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (wvChinarow.canGoBack()) {
                wvChinarow.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                wvChinarow.goBack();
            } else {
                //2000毫秒内按过back键，则退出程序
                long currentTime = System.currentTimeMillis();
                // Example: a first press at 10000 ms (last is 0) shows the hint and stores 10000.
                // A press at 11500 is 1500 ms later, which is not over 2000, so finishAll() exits.
                // A press at 12500 instead would show the hint again. Presses exactly 2000 ms
                // apart also exit.
                if (currentTime - lastBackPressTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = currentTime;
                } else {
                    finishAll();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showBanners(List<BannerInfo> list) {
        // Only a non-empty list whose first banner has type "0" is used, and any later banners are
        // ignored. Every other case clears banner_name.
        if (list.size() != 0 && TextUtils.equals("0", list.get(0).type)) {
            if (TextUtils.isEmpty(list.get(0).name)) {
                CryptoUtils.saveStringPreference(this, "banner_name", "");
            }
            // From API 23 storage is a runtime permission. Without it the URL is parked in
            // pendingPicUrl, and the download waits for onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pendingPicUrl = list.get(0).pic_address;
                    requestPermissions(permission, permissionRequestCode);
                } else {
                    CryptoUtils.loadImage(this, list.get(0).pic_address, "splash_banner.png");
                }
            } else {
                CryptoUtils.loadImage(this, list.get(0).pic_address, "splash_banner.png");
            }
            // The href is saved whether the image download starts now or waits for permission.
            CryptoUtils.saveStringPreference(this, "href", list.get(0).href);
        } else {
            CryptoUtils.saveStringPreference(this, "banner_name", "");
        }
    }

    @Override
    public void showNews(List<NewsInfo> list) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, matching the single permission requested. The
        // image is fetched only if a URL is waiting.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(pendingPicUrl)) {
                CryptoUtils.loadImage(this, pendingPicUrl, "splash_banner.png");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //显示检查版本更新的弹窗
    public final void showUpdateDialog(JSONObject appVersion) {
        // needsUpdate compares the installed version name with the server's version_number.
        // Nothing is shown when no update is needed.
        String version_num = appVersion.optString("version_number");
        String version = AppUtils.getVersionName();
        Log.e("showUpdate",version);
        needUpdate = AppUtils.needsUpdate(version, version_num);
        if (needUpdate) {
            downloadUrl = appVersion.optString("version_href");
            appVersion.optString("app_desc");
            String title = appVersion.optString("app_name");
            String msg = appVersion.optString("remarks");
            appSize = appVersion.optString("app_size");
            mustUpdate = appVersion.optInt("must_update");
            // For example, remarks "Fixes" and app_size "12.5" give "Fixes\n大小：12.5M".
            msg = msg + "\n大小：" + appSize + "M";
            //点击了立即更新
            View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes, ACTION_VIEW hands downloadUrl to another app in a new
                    // task, and 3000 ms later finish() closes this activity.
                    updateDialog.cancel();
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(downloadIntent);
                    toast.show("版本开始下载，即将关闭应用");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    }).start();
                }
            };
            //点击了以后再说按钮
            View.OnClickListener cancelListener = v -> {
                updateDialog.cancel();

            };
            Dialog dialog = new Dialog(this, R.style.DialogStyle);
            dialog.setContentView(R.layout.notice_title_dialog_layout);
            TextView titleText = (TextView) dialog.findViewById(R.id.titleText);
            titleText.setText(title);
            TextView text = (TextView) dialog.findViewById(R.id.msgText);
            text.setText(msg);
            TextView confirmBtn = (TextView) dialog.findViewById(R.id.confirmBtn);
            TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancelBtn);
            confirmBtn.setText("立即更新");
            confirmBtn.setOnClickListener(confirmListener);
            // When must_update is neither 0 nor 1, the cancel button keeps its layout text and
            // gets no listener.
            if (mustUpdate == 1) {
                cancelBtn.setVisibility(View.GONE);
            } else if (mustUpdate == 0) {
                cancelBtn.setText("以后再说");
                cancelBtn.setOnClickListener(cancelListener);
            }
            updateDialog = dialog;
            // A forced update cannot be closed by back or by outside taps, which leaves only the
            // update button.
            if (mustUpdate == 1) {
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);
            }
            updateDialog.show();
        }
    }

    @Override
    public void onLoginValid(Object json) {
    }

    //加载弹框
    @Override
    public void showLoading(String message) {
        // Each call inflates a new dialog and replaces loadingDialog2, so dismissLoading closes
        // only the most recent one.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        LoadingDialog dialog = new LoadingDialog(this, R.style.MyDialogStyle);
        // 初始化自定义样式dialog
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        tipTextView.setText(message);// 设置加载信息
        dialog.setContentView(view);
        // The user can close it with back or by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        loadingDialog2 = dialog;
        if (loadingDialog2 != null) {
            loadingDialog2.show();
        }
    }

    //版本更新
    public void loadAppVersion() {
        // Posts an AppVersionRequest. A reply without an "appVersion" object throws JSONException,
        // which is caught and printed, so no dialog appears. Request errors are ignored.
        AppVersionRequest appVersion = new AppVersionRequest();
        String json = ApiRequest.toJson(appVersion);
        ApiRequest.postToServer(json, new ResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    JSONObject appJson = json.getJSONObject("appVersion");
                    showUpdateDialog(appJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, String msg) {

            }
        });
    }

    //隐藏加载弹框
    @Override
    public void dismissLoading() {
        // Called at full load progress and on page finish. It does nothing if no loading dialog
        // was ever created.
        if (loadingDialog2 != null) {
            loadingDialog2.cancel();
        }
    }

}
