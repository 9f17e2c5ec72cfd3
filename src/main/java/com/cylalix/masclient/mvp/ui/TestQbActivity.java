/*
 * Runs a card top-up flow over NFC: a scanned tag becomes an NfcCardOperator, and a button tap
 * posts an order built from fixed card fields. When the order succeeds, orderCallback runs the
 * card recharge step, cuts its response into fields and posts them with recharge().
 * rechargeCallback then builds an instruction from the reply, passes it to the card and cancels
 * the timer. Both network callbacks share cardHelper and timer, and the button starts nothing
 * before a scan.
 */
package com.cylalix.masclient.mvp.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.pojo.CreateOrederRequest;
import com.cylalix.masclient.mvp.bean.pojo.RechargeRequest;

import app.config.AppConfig;
import app.net.ApiRequest;
import app.net.ResponseListener;
import app.nfc.card.NfcCardOperator;
import app.util.NfcConfig;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TestQbActivity extends Activity {

    public Button testButton;

    /**
     * Fixed values sent in every order and recharge request.
     */
    public String cardtype = "5";
    public String aliasCardNo = "3104990790000000143";
    public String psgnCode = "2325000000000357";
    public String cityCode = "3650";
    public String cardClass = "001";
    public String validDate = "20370808";
    /**
     * Used as both the recharge and the pay price, and as the amount passed to the card.
     */
    public String rechargePrice = "10";
    public String payChannel = "2";

    public NfcAdapter nfcAdapter;
    public PendingIntent pendingIntent;
    public NfcCardOperator cardHelper;

    /**
     * Created anew on each successful order and cancelled by rechargeCallback.
     */
    public Timer timer;
    public TimerTask timerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qb);
        testButton = findViewById(R.id.bt);

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardHelper != null) { // the order waits for a card scan
                    createOrder(aliasCardNo, psgnCode, rechargePrice, payChannel);
                }
            }
        });
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP lets a scan reach onNewIntent of this running instance, and FLAG_MUTABLE lets
        // the system add the tag extras to the intent.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                TestQbActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Parcelable p = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Log.e("p", "p:" + p);
        // The card operator is replaced on every scan. Until the first scan cardHelper is null
        // and the button makes no order.
        IsoDep tech = IsoDep.get((Tag) p);
        // IsoDep.get returns null for a tag without IsoDep support.
        cardHelper = new NfcCardOperator(tech);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //调用方法 把当前的Activity注册到前台调度系统
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    NfcConfig.intentFilters, NfcConfig.techLists);
        }
    }

    public ResponseListener orderCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject result) {
            try {
                // A reply without 'data' gives an empty order number rather than an exception.
                String orderNo = result.optString("data", "");
                //获取卡片返回
                String dfname = "00A4040008A000000632010105";
                // Any exception from the card step or the slicing below is caught at the end, and
                // no recharge request is sent in that case.
                String loadResponse = cardHelper.recharge(dfname, rechargePrice, "210010000001");

                // fixed-width fields of the card response
                String cardbfrblc = loadResponse.substring(0, 8);
                // Characters 0–7, 8–11, 16–23 and 24–31 are read and 12–15 are skipped, so the
                // response needs at least 32 characters; a shorter one throws here.
                String trans_seqno = loadResponse.substring(8, 12);
                String rloadicc = loadResponse.substring(16, 24);
                String mac1 = loadResponse.substring(24, 32);

                recharge(aliasCardNo, psgnCode, orderNo, cardtype, cityCode, cardClass, validDate, cardbfrblc, trans_seqno, rloadicc, mac1);
                timer = new Timer();
                timer.scheduleAtFixedRate(timerTask, 0, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {

        }
    };

    public void createOrder(String aliasNo, String psgnCode, String payPrice, String payChannel) {
        // payPrice fills both price fields; the phone number comes from the shared
        // AppConfig.mobile.
        CreateOrederRequest request = new CreateOrederRequest();
        request.mobilePhone = AppConfig.mobile;
        request.rechargePrice = payPrice;
        request.payPrice = payPrice;
        request.aliascardno = aliasNo;
        request.psgncode = psgnCode;
        request.payChannel = payChannel;
        ApiRequest.postToServer(ApiRequest.toJson(request), orderCallback);
    }

    public ResponseListener rechargeCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject result) {
            try {
                // getJSONObject throws when 'data' is missing, which skips both the card call and
                // the timer cancel.
                JSONObject json = result.getJSONObject("data");
                String instruct = json.optString("cardInstruct", "");
                // Fixed prefix, then transtime, then the instruction; missing keys add empty text,
                // so transtime 'T' and cardInstruct 'I' give '805200000bTI'.
                String cardInstruct = "805200000b" + json.optString("transtime", "") + instruct;
                cardHelper.getRechargeSession(cardInstruct);
                timer.cancel();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {

        }
    };

    public void recharge(String aliasNo, String psgnCode, String orderno, String cardType, String cityCode,
                         String cardClass, String validDate, String cardbfrblc, String trans_seqno, String rloadicc, String mac1) {
        // Copies the fields cut from the card response and the fixed card data into one request.
        RechargeRequest request = new RechargeRequest();
        request.aliascardno = aliasNo;
        request.psgncode = psgnCode;
        request.orderNo = orderno;
        request.cardtype = cardType;
        request.citycode = cityCode;
        request.cardclass = cardClass;
        request.validdate = validDate;
        request.cardbfrblc = cardbfrblc;
        request.trans_seqno = trans_seqno;
        request.rloadicc = rloadicc;
        request.mac1 = mac1;
        ApiRequest.postToServer(ApiRequest.toJson(request), rechargeCallback);
    }
}
