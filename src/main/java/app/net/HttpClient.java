/*
 * Sends form-encoded POST requests through one shared OkHttp client and turns each outcome into a
 * single ResponseListener call. send optionally encrypts the payload and routes the reply through
 * JsonCallback, which decrypts, parses and checks the server's result fields; postEmptyBody uses
 * PlainCallback, which only wraps and parses the body. Both callbacks retry a timed-out request up
 * to twice and report code 0 for transport failures once those retries are used up. They report a
 * parse failure as 9002 and any non-200 status as that status, always handing the final
 * notification to ResUtils.post. dispatchError maps these codes to fixed messages.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.cylalix.masclient.mvp.base.BaseApplication;

import app.config.AppConfig;

import common.util.ResUtils;

import app.util.CryptoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {

    /**
     * Built once in the constructor and reused for every request and retry.
     */
    public OkHttpClient client;

    /**
     * Holds only the most recently started call; retries create new Call objects that are not
     * stored here.
     */
    public Call call;
    /**
     * Shared by all requests on the singleton: each send or postEmptyBody resets it to 0 and every
     * timeout retry increments it, so a new request started during retries also restarts the count
     * for the earlier one.
     */
    public int retryCount;

    public static HttpClient instance;

    /**
     * Creates the instance lazily on first use; later calls return the same object, so the client
     * and retry counter are shared.
     */
    public static HttpClient getInstance() {
        if (instance == null)
            instance = new HttpClient();

        return instance;
    }

    /**
     * Code 0 stands for a transport failure or exhausted timeouts and 9002 for an unreadable or
     * undecryptable body; the rest are HTTP statuses. Any code not listed, such as 503, gets the
     * default message with the number appended.
     */
    public final void dispatchError(int errorCode, ResponseListener listener) {
        String errorMessage = "";

        switch (errorCode) {
            case 0:
                errorMessage = "\u670d\u52a1\u5668\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
                break;
            case 400:
                errorMessage = "\u53d1\u9001\u8bf7\u6c42\u51fa\u9519";
                break;
            case 401:
                errorMessage = "\u672a\u6388\u6743";
                break;
            case 403:
                errorMessage = "\u7981\u6b62\u8bbf\u95ee";
                break;
            case 404:
                errorMessage = "\u627e\u4e0d\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
                break;
            case 405:
                errorMessage = "\u4e0d\u5141\u8bb8\u6b64\u65b9\u6cd5";
                break;
            case 406:
                errorMessage = "\u4e0d\u63a5\u53d7\u8bf7\u6c42";
                break;
            case 407:
                errorMessage = "\u9700\u8981\u4ee3\u7406\u8eab\u4efd\u9a8c\u8bc1";
                break;
            case 500:
                errorMessage = "\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef";
                break;
            case 501:
                errorMessage = "\u670d\u52a1\u5668\u4e0d\u652f\u6301\u6b64\u8bf7\u6c42";
                break;
            case 502:
                errorMessage = "\u7f51\u5173\u51fa\u9519";
                break;
            case 9002:
                errorMessage = "\u6570\u636e\u683c\u5f0f\u9519\u8bef,\u8bf7\u7a0d\u540e\u91cd\u8bd5~";
                break;
            default:
                errorMessage = "\u672a\u77e5\u9519\u8bef\uff0c\u72b6\u6001\u7801:" + errorCode;
                break;
        }

        listener.onError(errorCode, errorMessage);
    }

    /**
     * Connect waits at most 5 s, and reads and writes 20 s each; a SocketTimeoutException from any
     * of them feeds the retry logic in the callbacks.
     */
    public HttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS).build();
    }

    public void send(String url, String sessionId, String data, boolean isEncrypted, ResponseListener listener) {
        // An empty or null session id is replaced by the sessionid preference read through
        // CryptoUtils.
        if (TextUtils.isEmpty(sessionId))
            sessionId = CryptoUtils.getStringPreference(BaseApplication.appContext, "sessionid");

        // Only the data field is encrypted, with AppConfig.cryptKey; the sessionid field is sent
        // as given.
        if (isEncrypted)
            data =CryptoUtils.encryptWithPadding(AppConfig.cryptKey, data);

        FormBody body = new FormBody.Builder()
                .add("data", data)
                .add("sessionid", sessionId)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Log.e("OkHttpClient req--url-->", url);
        Log.e("OkHttpClient req--header-->", request.headers().toString());

        // Resetting before enqueue gives this request a fresh allowance of two retries.
        retryCount = 0;
        call = client.newCall(request);
        // The callback keeps the isEncrypted flag so decryption of the reply matches how the
        // request was sent.
        call.enqueue(new JsonCallback(this, listener, isEncrypted));
    }

    /**
     * Posts a form with no fields, no session id and no encryption; the reply goes through
     * PlainCallback.
     */
    public void postEmptyBody(String url, ResponseListener listener) {
        FormBody body = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        retryCount = 0;
        call = client.newCall(request);
        call.enqueue(new PlainCallback(this, listener));
    }


    /**
     * Handles replies to send; the encrypted flag decides whether the body is decrypted with
     * AppConfig.cryptKey before parsing.
     */
    private class JsonCallback implements Callback {

        private final ResponseListener listener;
        private final HttpClient httpClient;
        private final boolean encrypted;

        public JsonCallback(HttpClient httpClient, ResponseListener listener, boolean encrypted) {
            this.httpClient = httpClient;
            this.listener = listener;
            this.encrypted = encrypted;
        }

        /**
         * Only a SocketTimeoutException is retried, by re-enqueuing a copy of the same request
         * with this callback. After two retries (three attempts in all), or on any other
         * IOException, the listener receives code 0.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            //如果是连接超时或读取超时，最多重试两次
            if (e instanceof java.net.SocketTimeoutException) {
                if (httpClient.retryCount < 2) {
                    httpClient.retryCount++;
                    Log.e("OkHttpClient", "Reconnect: " + httpClient.retryCount + " times");
                    httpClient.client.newCall(call.request()).enqueue(this);
                    return;
                }
            }

            // The listener call is handed to ResUtils.post rather than made directly on OkHttp's
            // background callback thread.
            ResUtils.post(new TimeoutNotifier(this));
        }

        private class TimeoutNotifier implements Runnable {

            private final JsonCallback callback;

            public TimeoutNotifier(JsonCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // Code 0 is posted whether the failure was exhausted timeouts or another
                // IOException.
                callback.httpClient.dispatchError(0, callback.listener);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            int code = response.code();
            if (code == 200) {
                try {
                    // Reading, decrypting or parsing can each throw, and all such failures
                    // collapse into code 9002.
                    String json = response.body().string();
                    if (encrypted)
                        json = CryptoUtils.decryptString(AppConfig.cryptKey, json);

                    JSONObject jsonObject = new JSONObject(json);
                    ResUtils.post(new ResultDispatcher(this, jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                    ResUtils.post(new ParseErrorNotifier(this));
                }
            } else {
                ResUtils.post(new HttpErrorNotifier(this, code));
            }
        }

        private class ResultDispatcher implements Runnable {

            private final JsonCallback callback;

            private final JSONObject json;

            public ResultDispatcher(JsonCallback callback, JSONObject json) {
                this.callback = callback;
                this.json = json;
            }

            @Override
            public void run() {
                // The defaults make a reply with neither field count as a failure: result becomes
                // 01 and err_code becomes 2, so the listener gets onError(2, "") because optString
                // yields an empty string for a missing err_code_desc.
                String result = json.optString("result", "01");
                String errCode = json.optString("err_code", "2");
                String msg = json.optString("err_code_desc");

                try {
                    // The description arrives URL-encoded; if decoding fails the raw text is kept.
                    msg = URLDecoder.decode(msg, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Either marker alone is enough: {"result":"00","err_code":"7"} still succeeds,
                // while {"err_code":"5","err_code_desc":"..."} goes to onError(5, decoded text).
                if (TextUtils.equals("1", errCode) || TextUtils.equals("00", result)) {
                    callback.listener.onSuccess(json);
                } else {
                    // err_code has to be numeric here, since it is parsed with Integer.parseInt.
                    callback.listener.onError(Integer.parseInt(errCode), msg);
                }
            }
        }

        private class ParseErrorNotifier implements Runnable {

            private final JsonCallback callback;

            public ParseErrorNotifier(JsonCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.httpClient.dispatchError(9002, callback.listener);
            }
        }

        private class HttpErrorNotifier implements Runnable {

            private final JsonCallback callback;
            private final int code;

            public HttpErrorNotifier(JsonCallback callback, int code) {
                this.callback = callback;
                this.code = code;
            }

            @Override
            public void run() {
                callback.httpClient.dispatchError(code, callback.listener);
            }
        }

    }

    /**
     * Handles replies to postEmptyBody with the same retry and error rules as JsonCallback, but
     * without decryption or result-field checks.
     */
    private class PlainCallback implements Callback {

        private final ResponseListener listener;
        private final HttpClient httpClient;

        public PlainCallback(HttpClient httpClient, ResponseListener listener) {
            this.httpClient = httpClient;
            this.listener = listener;
        }

        /**
         * Same retry rule: up to two re-enqueued copies on SocketTimeoutException, then code 0.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            //如果是连接超时或读取超时，最多重试两次
            if (e instanceof java.net.SocketTimeoutException) {
                if (httpClient.retryCount < 2) {
                    httpClient.retryCount++;
                    Log.e("OkHttpClient", "Reconnect: " + httpClient.retryCount + " times");
                    httpClient.client.newCall(call.request()).enqueue(this);
                    return;
                }
            }

            ResUtils.post(new TimeoutNotifier(this));
        }

        private class TimeoutNotifier implements Runnable {

            private final PlainCallback callback;

            public TimeoutNotifier(PlainCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.httpClient.dispatchError(0, callback.listener);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            int code = response.code();
            if (code == 200) {
                try {
                    String json = response.body().string();
                    Log.e("OkHttpClient", "res:" + json);

                    // Wrapping lets any JSON value become a JSONObject: a body of [1,2] becomes
                    // {"data":[1,2]} and a body of 42 becomes {"data":42}, while a body that is
                    // not valid JSON fails parsing and yields 9002.
                    json = "{\"data\":" + json + "}";
                    JSONObject jsonObject = new JSONObject(json);
                    ResUtils.post(new SuccessNotifier(this, jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                    ResUtils.post(new ParseErrorNotifier(this));
                }
            } else {
                ResUtils.post(new HttpErrorNotifier(this, code));
            }
        }

        private class SuccessNotifier implements Runnable {

            private final PlainCallback callback;
            private final JSONObject json;

            public SuccessNotifier(PlainCallback callback, JSONObject json) {
                this.callback = callback;
                this.json = json;
            }

            @Override
            public void run() {
                // Every parsed 200 reply counts as success here; the server's result fields are
                // not inspected.
                callback.listener.onSuccess(json);
            }
        }

        private class ParseErrorNotifier implements Runnable {

            private final PlainCallback callback;

            public ParseErrorNotifier(PlainCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.httpClient.dispatchError(9002, callback.listener);
            }
        }

        private class HttpErrorNotifier implements Runnable {

            private final PlainCallback callback;
            private final int code;

            public HttpErrorNotifier(PlainCallback callback, int code) {
                this.callback = callback;
                this.code = code;
            }

            @Override
            public void run() {
                callback.httpClient.dispatchError(code, callback.listener);
            }
        }

    }

}
