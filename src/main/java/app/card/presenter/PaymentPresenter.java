/*
 * Creates payment orders for card top-ups and ticket purchases, starts the payment channel from
 * the server's response, and reports the outcome to a RechargeView. Every create or continue
 * method first stores payChannel and then posts to the shared payCallback. That callback saves
 * data and paytime for the success screen and branches on the stored channel: 1 builds a WeChat
 * PayReq, 2 runs Alipay's PayTask on a worker thread and returns the result through the handler,
 * and 3 stores the tn. WeChat results arrive later as Token events on EventBus, which is why the
 * constructor registers and onDestroy unregisters. Discount lookup and order cancellation use
 * their own callbacks.
 */
package app.card.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import g.n.a.callbacks.InputListener;
import app.card.contract.RechargeView;
import app.config.AppConfig;
import app.model.Token;
import app.net.ApiRequest;
import app.net.ResponseListener;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cylalix.masclient.mvp.bean.Discounts;
import com.cylalix.masclient.mvp.bean.pojo.CancleOrderRequset;
import com.cylalix.masclient.mvp.bean.pojo.ContinuePayRequest;
import com.cylalix.masclient.mvp.bean.pojo.CreateOrederDiscountRequest;
import com.cylalix.masclient.mvp.bean.pojo.CreateOrederRequest;
import com.cylalix.masclient.mvp.bean.pojo.CreateOrederTicketDiscountRequest;
import com.cylalix.masclient.mvp.bean.pojo.CreateOrederTicketRequest;
import com.cylalix.masclient.mvp.bean.pojo.QueryDiscountRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPresenter implements InputListener {

    public RechargeView view;
    public IWXAPI wxApi;
    /**
     * payTime and payData are filled by payCallback and read by every success path (the WeChat
     * event, the Alipay handler and handleUnionPayResult), so they always hold the last response's
     * values.
     */
    public String payTime;
    public String payData;
    /**
     * Each order method sets this before posting, and payCallback reads it when the response
     * arrives. If a second order is started before the first one answers, the first response is
     * handled with the second order's channel.
     */
    public String payChannel;

    public PaymentPresenter(RechargeView rechargeView, Context context) {
        this.view = rechargeView;

        // Registering lets wxPayResult receive Token events, and onDestroy must be called to
        // unregister. EventBus throws if the same instance is registered twice.
        EventBus.getDefault().register(this);
        //wx
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        // The result of registerApp is only logged; payment goes ahead either way.
        boolean registered = wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Log.e("registFlag:", registered + "");
    }

    /** The screen is closed: the presenter stops listening for WeChat results. */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the pay_result extra from the returned Intent. Success shows the trade result with the
     * stored payData and payTime, while fail and cancel show failure code 2 with a message. A null
     * Intent does nothing, and any other value only logs an empty message.
     */
    public void handleUnionPayResult(Intent data) {
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            view.showTradeResult(payData, payTime);
            msg = "支付成功!";
        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "支付失败!";
            view.showFailure(2, msg);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
            view.showFailure(2, msg);
        }
        Log.e("UNION PAY Result:", msg);
    }

    /**
     * Delivered on the main thread, so the view is updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(Token event) {
        Log.e("event:", event.errCode);

        // Error code 0 is success and is the only case that unregisters, so later events are not
        // received. Code -2 maps to the user-cancelled message and every other code to a generic
        // failure; in both cases the presenter stays registered.
        if (event.errCode.equals("0")) {
            EventBus.getDefault().unregister(this);
            view.hideLoading();
            view.showTradeResult(payData, payTime);
        } else {
            String msg;
            if (event.errCode.equals("-2")) {
                msg = "用户取消了支付";
            } else {
                msg = "支付失败!";
            }
            view.showFailure(2, msg);
        }
    }

    public void cancelOrder(String orderno) {
        CancleOrderRequset req = new CancleOrderRequset();
        req.orderno = orderno;
        String json = ApiRequest.toJson(req);
        ApiRequest.postToServer(json, cancelCallback);
    }

    public ResponseListener cancelCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // Cancellation success only calls view.onSuccess; the response body is not read.
            view.onSuccess();
        }

        @Override
        public void onError(int error, String message) {
            view.showOrderError(message);
        }
    };

    public void queryDiscounts(String cardNo, String rechargeType) {
        QueryDiscountRequest request = new QueryDiscountRequest();
        request.aliascardno = cardNo;
        request.yhtype = rechargeType;
        String json = ApiRequest.toJson(request);
        ApiRequest.postToServer(json, discountCallback);
    }

    public ResponseListener discountCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            JSONArray discountArray = response.optJSONArray("data");
            List<Discounts> list = new ArrayList<Discounts>();
            try {
                // Each field is read with optString, so a missing key becomes an empty string
                // rather than an error.
                for (int i = 0; i < discountArray.length(); i++) {
                    JSONObject json = (JSONObject) discountArray.get(i);
                    Discounts item = new Discounts();
                    item.yhno = json.optString("yhno");
                    item.cardno = json.optString("cardno");
                    item.yhDesc = json.optString("yhDesc");
                    item.rechargeAmt = json.optString("rechargeAmt");
                    item.yhtype = json.optString("yhtype");
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.showDiscounts(list);
        }

        @Override
        public void onError(int error, String message) {
            // Discount lookup errors use code -100, separate from the 2 used for payment outcomes
            // and the server code passed by payCallback.
            view.showFailure(-100, message);
        }
    };


    /**
     * Retries payment for an existing order and, like the create methods, records the channel for
     * payCallback.
     */
    public void continuePay(String payChannel, String payPrice, String orderNo) {
        this.payChannel = payChannel;
        ContinuePayRequest request = new ContinuePayRequest();
        request.orderNo = orderNo;
        request.payChannel = payChannel;
        request.payPrice = payPrice;
        String json = ApiRequest.toJson(request);
        ApiRequest.postToServer(json, payCallback);
    }

    public ResponseListener payCallback = new ResponseListener() {
        @Override
        public void onError(int error, String msg) {
            view.showFailure(error, msg);
        }

        @Override
        public void onSuccess(JSONObject json) {
            try {
                view.onRetry();
                // Both values come from top-level response fields and are shown later on success;
                // paytime falls back to an empty string.
                payData = json.optString("data");
                payTime = json.optString("paytime", "");
                // Branches on the channel recorded by the last order call; any value other than 1,
                // 2 or 3 only stores payData and payTime.
                if (payChannel.equals("1")) {
                    // 微信支付
                    PayReq req = new PayReq();
                    req.appId = json.optString("appid");
                    req.partnerId = json.optString("mch_id");
                    req.prepayId = json.optString("prepay_id");
                    req.nonceStr = json.optString("nonce_str");
                    req.timeStamp = json.optString("timestamp");
                    // The package value is a fixed literal and is not taken from the response.
                    req.packageValue = "Sign=WXPay";
                    req.sign = json.optString("sign");
                    wxApi.sendReq(req);
                } else if (payChannel.equals("2")) {
                    // 支付宝
                    payStr = json.optString("payStr");
                    // The payment string is read from payStr, or from orderInfo when payStr is
                    // missing or empty.
                    if (TextUtils.isEmpty(payStr)) {
                        payStr = json.optString("orderInfo");
                    }
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the payment UI returns, which is why it runs on
                            // this new thread. It needs the view to be an Activity, so the cast
                            // throws otherwise.
                            PayTask alipay = new PayTask((Activity) view);
                            Map<String, String> result = alipay.payV2(payStr, true);
                            Log.e("msp", result.toString());

                            // The result map goes back through handler under SDK_PAY_FLAG, so the
                            // view is updated on the handler's thread rather than this worker
                            // thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (payChannel.equals("3")) {
                    // 银联
                    unionTn = json.getString("tn");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Plain top-up order: recharge price and pay price are both tradeMoney, and the user's mobile
     * comes from AppConfig.
     */
    public void createRechargeOrder(String cardFaceNo, String cardInnerNo, String tradeMoney, String orderQuota, String payChannel, String cardType, String cityCode, String cardClass) {
        this.payChannel = payChannel;
        CreateOrederRequest request = new CreateOrederRequest();
        request.mobilePhone = AppConfig.mobile;
        request.rechargePrice = tradeMoney;
        request.payPrice = tradeMoney;
        request.aliascardno = cardFaceNo;
        request.psgncode = cardInnerNo;
        request.payChannel = payChannel;
        request.cardtype = cardType;
        request.citycode = cityCode;
        request.cardclass = cardClass;
        String json = ApiRequest.toJson(request);
        ApiRequest.postToServer(json, payCallback);

    }

    /**
     * Discounted top-up: rechargePrice stays tradeMoney while the card is charged payPrice, which
     * is also sent as yhAmount together with discountNo. For example, tradeMoney 100 with payPrice
     * 95 records a top-up of 100 paid with 95.
     */
    public void createDiscountRechargeOrder(String cardFaceNo, String cardInnerNo, String tradeMoney, String orderQuota, String payChannel, String cardType, String cityCode, String cardClass, String payPrice, String discountNo) {
        this.payChannel = payChannel;
        CreateOrederDiscountRequest request = new CreateOrederDiscountRequest();
        request.mobilePhone = AppConfig.mobile;
        request.rechargePrice = tradeMoney;
        request.payPrice = payPrice;
        request.aliascardno = cardFaceNo;
        request.psgncode = cardInnerNo;
        request.payChannel = payChannel;
        request.cardtype = cardType;
        request.citycode = cityCode;
        request.cardclass = cardClass;
        request.yhAmount = payPrice;
        request.yhno = discountNo;

        String json = ApiRequest.toJson(request);
        ApiRequest.postToServer(json, payCallback);
    }

    /**
     * Ticket order carrying oldMonths and newMonths, with priceInfo used as both recharge price
     * and pay price.
     */
    public void createTicketOrder(String payChannel, String priceInfo, String cardInnerNo, String cardFaceNo, String oldMonths, String newMonths, String cardType, String cityCode, String cardClass) {
        this.payChannel = payChannel;
        CreateOrederTicketRequest request = new CreateOrederTicketRequest();
        request.mobilePhone = AppConfig.mobile;
        request.rechargePrice = priceInfo;
        request.payPrice = priceInfo;
        request.aliascardno = cardFaceNo;
        request.psgncode = cardInnerNo;
        request.cardclass = cardClass;
        request.cardtype = cardType;
        request.citycode = cityCode;
        request.payChannel = payChannel;
        request.oldMonths = oldMonths;
        request.newMonths = newMonths;
        String json = ApiRequest.toJson(request);
        ApiRequest.postToServer(json, payCallback);
    }

    public void createTicketDiscountOrder(String payChannel, String priceInfo, String cardInnerNo, String cardFaceNo, String oldMonths, String newMonths,
                                          String cardType, String cityCode, String cardClass, String discountNo) {
        this.payChannel = payChannel;
        // "充值金额,支付金额"
        String[] rechargePrices = priceInfo.split(",");
        CreateOrederTicketDiscountRequest request = new CreateOrederTicketDiscountRequest();
        request.mobilePhone = AppConfig.mobile;
        // priceInfo must hold two comma-separated values, recharge price then pay price. For
        // example, "50,45" sends rechargePrice 50 and payPrice 45, while a value with no comma
        // throws ArrayIndexOutOfBoundsException when index 1 is read.
        request.rechargePrice = rechargePrices[0];
        request.payPrice = rechargePrices[1];
        request.aliascardno = cardFaceNo;
        request.psgncode = cardInnerNo;
        request.cardclass = cardClass;
        request.cardtype = cardType;
        request.citycode = cityCode;
        request.payChannel = payChannel;
        request.oldMonths = oldMonths;
        request.newMonths = newMonths;
        request.yhno = discountNo;
        String json = ApiRequest.toJson(request);
        ApiRequest.postToServer(json, payCallback);
    }

    /**
     * *************************************************** 支付宝支付
     **/
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set in payCallback and read by the worker thread that is started right after.
     */
    public String payStr = null;
    /**
     * Holds the tn from a channel 3 response.
     */
    public String unionTn;
    /**
     * Built without a Looper argument, so it is bound to the Looper of the thread that constructs
     * the presenter; Alipay results are handled here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;

                    // Only resultStatus 9000 counts as success; any other status, or a missing
                    // one, shows failure code 2.
                    String resultStatus = resultMap.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        view.showTradeResult(payData, payTime);

                    } else {
                        // 支付失败
                        view.showFailure(2, "支付失败");

                    }
                    break;
                }
            }
        }
    };

}
