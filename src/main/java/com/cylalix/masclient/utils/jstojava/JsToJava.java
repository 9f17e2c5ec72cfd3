/*
 * Bridges JavaScript running in the WebView to native Android features: Alipay and WeChat Pay,
 * encrypting and decrypting with the app's shared key, screen brightness and status bar colour,
 * saving an image to the album, navigation and logout. Methods marked @JavascriptInterface run on
 * a WebView background thread, so the ones that touch the window post their work to the WebView.
 * Both payment paths finish asynchronously: Alipay through aLiPayHandler, and WeChat through a
 * Token event sent over EventBus. Each then calls queryPayResult() on the page currently shown, so
 * the page checks the payment state itself.
 */
package com.cylalix.masclient.utils.jstojava;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.ui.LoginActivity;
import com.cylalix.masclient.mvp.ui.chinarow.NetAddressMapActivity;
import com.cylalix.masclient.mvp.ui.chinarow.NewHomeActivity;
import com.cylalix.masclient.utils.jstojava.entity.DecryParam;
import com.cylalix.masclient.utils.jstojava.entity.EncryResult;
import com.cylalix.masclient.utils.jstojava.entity.UiParam;

import app.config.AppConfig;
import app.db.UserDao;
import app.base.ui.ActivityCollector;
import app.model.Token;
import app.util.CryptoUtils;
import app.util.StatusBarUtils;
import base.util.common.res.AppUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JsToJava {
    public WebView wvContent;
    public Activity context;
    public UserDao mUserDao;

    /**
     * WeChat SDK handle created in the constructor; wechatpay sends every payment request through
     * it.
     */
    public IWXAPI api;

    public JsToJava(Activity context, WebView wvContent) {
        this.context = context;
        this.wvContent = wvContent;
        mUserDao = new UserDao(context);

        // 注册微信支付 APPID
        api = WXAPIFactory.createWXAPI(this.context,
                "YOUR_WECHAT_APP_ID", false);
        // The registration result is only logged; construction goes on even when it is false.
        boolean registered = api.registerApp("YOUR_WECHAT_APP_ID");
        Log.e("微信支付APP注册状态registFlag:", "" + registered);
        // This registration is what routes Token events to wxPayResult; without it WeChat payment
        // results would never reach the page.
        EventBus.getDefault().register(this);
    }

    /**
     * Called on the main thread for each Token event. Whatever errCode holds, the same page query
     * follows, so the page decides what the outcome was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(Token event) {  //对应支付回调返回码
        Log.e("event:",event.errCode);
        switch (event.errCode) {
            case "0":
                break;

            case "-2":
                break;
            default:
                break;
        }

        // post queues the call on the WebView's thread. slice(-1)[0] picks the last entry of
        // getCurrentPages(), and the value the script returns is ignored.
        wvContent.post(new Runnable() {
            @Override
            public void run() {
            //调用查询支付方法
                wvContent.evaluateJavascript("getCurrentPages().slice(-1)[0]."+"queryPayResult"+"()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
                });
            }
        });

    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds this object, and it
     * receives the result map from the worker thread started in alipay().
     */
    @SuppressLint("HandlerLeak")
    public Handler aLiPayHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is the Map returned by PayTask.payV2 in alipay(); this cast relies on that
            // being the only sender.
            Map<String, String> map = (Map<String, String>) msg.obj;
            PayResult payResult = new PayResult(map);
            // 支付宝返回此次支付结果

            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                //支付成功
            } else {
                //支付失败
            }

            // As in wxPayResult, the page is asked to query the result whether the status was
            // success or not.
            wvContent.post(new Runnable() {
                @Override
                public void run() {
                    //调用查询支付方法
                    wvContent.evaluateJavascript("getCurrentPages().slice(-1)[0]."+"queryPayResult"+"()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            });
        }
    };

    /**
     * Pre-fills the login screen with the current mobile number, stored under "login_name" inside
     * a "bundle" extra. logout clears AppConfig.mobile only after this call, so the number is
     * still set when it is read here.
     */
    private void toLoginActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("login_name", AppConfig.mobile);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /***************************************************************
     *native接口部分源码
     ***************************************************************
     */

    @JavascriptInterface
    public String alipay(String params) {
        // Returns the serialised JavaResult. true only means the payment thread was started, not
        // that the payment succeeded. false means params was not valid JSON.
        JavaResult javaResult = new JavaResult();
        try {
            JSONObject object = new JSONObject(params);
            // optString gives "" when "order" is absent, so a missing order does not fail here.
            final String orderInfo = object.optString("order");   // 订单信息

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread rather than the JavaScript bridge thread.
                    PayTask alipay = new PayTask(context);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.obj = result;
                    // Hands the result to aLiPayHandler so it is processed on that handler's
                    // Looper thread, not on this worker.
                    aLiPayHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            javaResult.setResult(true);

        } catch (JSONException e) {
            e.printStackTrace();
            javaResult.setResult(false);
        }
        return JSON.toJSONString(javaResult);
    }

    @JavascriptInterface
    public void brightControl(String param) {
        // brightness "max" (in any case) saves the system brightness and sets the window to full
        // brightness with FLAG_SECURE, which blocks screenshots. Any other value restores the
        // saved level and clears the flag. Example: system brightness 128 is saved, the window
        // goes to 1.0, and a later restore sets 128/255 ≈ 0.50.
        final UiParam uiParam = JSON.parseObject(param, UiParam.class);
        final Window window = context.getWindow();
            wvContent.post(new Runnable() {
                @Override
                public void run() {
                    if (uiParam.isMaxBrightness()) {
                        AppConfig.savedBrightness = getScreenBrightness(context);
                        setWindowBrightness(255);
                        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        // 0 stands for "nothing saved" (it is also what an unreadable setting
                        // yields), and in that case the window brightness is left as it is.
                        if (AppConfig.savedBrightness != 0) {
                            setWindowBrightness(AppConfig.savedBrightness);
                        }
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            });
    }

    @JavascriptInterface
    public String getDecryResp(String params) {
        // Expects JSON such as {"encryResp": "..."} and returns the plaintext decrypted with
        // AppConfig.cryptKey.
        DecryParam decryParam = JSON.parseObject(params, DecryParam.class);
        return CryptoUtils.decryptString(AppConfig.cryptKey, decryParam.getEncryResp());
    }

    @JavascriptInterface
    public String getEncryParam(String params) {
        // Encrypts the raw params string with the same AppConfig.cryptKey that getDecryResp uses,
        // and returns it alongside the current session id.
        EncryResult result = new EncryResult();
        result.setData(CryptoUtils.encryptWithPadding(AppConfig.cryptKey, params));
        result.setSessionid(AppConfig.sessionId);
        return JSON.toJSONString(result);
    }

    @JavascriptInterface
    public String getOsVersion() {
        Log.i("dev", "获取版本号");
        return AppUtils.getOsVersion();
    }

    /**
     * Reads the system-wide brightness setting (0–255), not the window override, and returns 0
     * when the setting does not exist.
     */
    public int getScreenBrightness(Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
            return brightness;
        } catch (Settings.SettingNotFoundException e) {
            return brightness;
        }
    }

    /**
     * 页面跳转
     */
    @JavascriptInterface
    public void goActivity(int flag) {
        Intent intent;
        // 1 opens NewHomeActivity and 2 opens NetAddressMapActivity; any other flag does nothing.
        switch (flag) {
            case 1:
                intent = new Intent(context, NewHomeActivity.class);
                context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(context, NetAddressMapActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    @JavascriptInterface
    public void logout() {
        // Order matters here: deleteAccount and toLoginActivity both read AppConfig.mobile, so it
        // is cleared only after them. finishAll then closes the activities that ActivityCollector
        // tracks.
        AppConfig.pendingOrderCount = 0;
        AppConfig.token = "";
        mUserDao.deleteAccount(AppConfig.mobile);
        toLoginActivity();
        AppConfig.mobile = "";
        ActivityCollector.getInstance().finishAll();
    }

    @JavascriptInterface
    public String paramsRSA(String params) {
        // Reads the "params" field and encrypts it with the public key. Any failure (bad JSON, a
        // missing field, an encryption error) is only printed and leaves the null return.
        String result = null;
        try {
            com.alibaba.fastjson.JSONObject jsonParams = JSON.parseObject(params);
            String originText = jsonParams.getString("params");
            result = CryptoUtils.encryptWithPublicKey(originText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @JavascriptInterface
    public void pushToNet() {
        // Opens the same screen as goActivity(2).
        Intent intent = new Intent(context, NetAddressMapActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public boolean saveToAlbum(String base64Img) {
        try {
            JSONObject params = new JSONObject(base64Img);
            // Input is JSON with a "base64" field. A missing or empty field returns false before
            // any decoding.
            final String base64 = params.optString("base64");
            if (TextUtils.isEmpty(base64)) {
                return false;
            }
            // Keeps only the text after the last comma, which strips a data-URL prefix.
            // "data:image/png;base64,AAAA" gives "AAAA", while a string without a comma is used
            // whole, because -1 + 1 = 0.
            String base64Data = base64.substring(base64.lastIndexOf(",") + 1);
            byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Uri uri = CryptoUtils.saveBitmap(context, bitmap,
                    Bitmap.CompressFormat.PNG, 100, true);
            // true only when saveBitmap returns a Uri; decode or save exceptions fall through to
            // false.
            if (uri != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @JavascriptInterface
    public void setStatusBarColor(String param) {
        final UiParam uiParam = JSON.parseObject(param, UiParam.class);
        wvContent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The colour comes without '#': "FF0000" becomes "#FF0000". A parse error is
                    // logged and the status bar is left unchanged.
                    StatusBarUtils.setStatusBarColor(context, Color.parseColor("#" + uiParam.getColor()));
                } catch (Exception e) {
                    Log.e("dev", "StatusBarUtils.setColor==" + e.getMessage());
                }
            }
        });
    }

    public void setWindowBrightness(int brightness) {
        Window window = context.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Maps 0–255 to the window's 0–1 fraction: 255 gives 1.0 and 64 gives about 0.25. Dividing
        // by a float literal matters, since integer division would give 0 for anything below 255.
        attributes.screenBrightness = brightness / 255.0f;
        window.setAttributes(attributes);
    }

    @JavascriptInterface
    public String wechatpay(String params) {
        JavaResult javaResult = new JavaResult();
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Fills the request from the fields the page supplies; a missing field becomes ""
            // through optString. packageValue is always the fixed "Sign=WXPay".
            PayReq req = new PayReq();
            req.appId = jsonObject.optString("appid");
            req.partnerId = jsonObject.optString("partnerid");
            req.prepayId = jsonObject.optString("prepayid");
            req.nonceStr = jsonObject.optString("noncestr");
            req.timeStamp = jsonObject.optString("timestamp");
            req.packageValue = "Sign=WXPay";
            req.sign = jsonObject.optString("sign");
            // sendReq's return value is ignored, so true below only means no exception was thrown.
            // The outcome arrives later as a Token event in wxPayResult.
            api.sendReq(req);
            javaResult.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            javaResult.setResult(false);
        }
        return JSON.toJSONString(javaResult);
    }
}
