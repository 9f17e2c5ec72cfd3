/*
 * Runs a test top-up of an NFC card. A button click posts an order. The order reply starts a
 * recharge step on the card, and that step's output is posted as a second request. The recharge
 * reply is then handed back to the card. Foreground NFC dispatch is enabled in onResume, and each
 * tapped tag reaches onNewIntent, where it replaces cardReader. Both server callbacks use
 * cardReader, the fixed card fields and pollTimer. So a card must be tapped before the button is
 * pressed, and the order callback must run before the recharge callback, which cancels the timer
 * that the order callback started.
 */
package com.cylalix.masclient.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cylalix.masclient.R;
import com.cylalix.masclient.bean.CreateOrederRequest;
import com.cylalix.masclient.bean.RechargeRequest;

import app.nfc.card.NfcCardOperator;
import app.config.AppConfig;
import app.net.ResponseListener;
import app.net.ApiRequest;
import app.util.NfcConfig;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TestQbActivity extends Activity {

    public Button button;
    /**
     * These are fixed card and order values sent with the requests. aliasCardNo, psgnCode and
     * validDate start empty and are only read in this class.
     */
    public String cardType="5";
    public String aliasCardNo="";
    public String psgnCode="";
    public String cityCode="3650";
    public String cardClass="001";
    public String validDate="";
    public String rechargePrice="10";
    public String payChannel="2";

    public NfcCardOperator cardReader;
    public NfcAdapter nfcAdapter;
    public PendingIntent pendingIntent;

    public Timer pollTimer;
    public TimerTask pollTask;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tag comes from the foreground dispatch set up in onResume. The single-top intent
        // delivers it to this running instance.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        Log.e("",""+tag);
        // Each new tag builds a new NfcCardOperator, so the callbacks use the card that was tapped
        // last.
        IsoDep isoDep = IsoDep.get(tag);
        cardReader = new NfcCardOperator(isoDep);
    }

    /**
     * orderPrice fills both rechargePrice and payPrice, so the order pays exactly the amount it
     * loads. The phone number comes from AppConfig.
     */
    public void createOrder(String aliascardno,String psgncode,String orderPrice,String payChannel) {


        CreateOrederRequest orderReq = new CreateOrederRequest();
        orderReq.mobilePhone = AppConfig.mobile;

        orderReq.rechargePrice=orderPrice;
        orderReq.payPrice=orderPrice;
        orderReq.aliascardno=aliascardno;
        orderReq.psgncode=psgncode;
        orderReq.payChannel=payChannel;

        String params = ApiRequest.toJson(orderReq);
        ApiRequest.postToServer(params, createOrderCallback);
    }

    public ResponseListener createOrderCallback=new ResponseListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                // The order reply's "data" string becomes the transaction ID. It is empty when the
                // key is absent.
                String transactionId=jsonObject.optString("data","");
                // The card reply is split by position: characters 0-7 become cardbfrblc, 8-11
                // become trans_seqno, 16-23 become rloadicc and 24-31 become mac1. Characters
                // 12-15 are not read. A reply shorter than 32 characters throws, and the catch
                // below handles it.
                String respString = cardReader.recharge("",rechargePrice,"");
                String cardbfrblc = respString.substring(0, 8);
                String trans_seqno = respString.substring(8, 12);
                String rloadicc = respString.substring(16, 24);
                String mac1 = respString.substring(24, 32);
                // The transaction ID is passed as orderNo, which ties the recharge to this order.
                recharge(aliasCardNo, psgnCode, transactionId, cardType, cityCode, cardClass, validDate, cardbfrblc, trans_seqno, rloadicc, mac1);
                pollTimer = new Timer();
                // Runs pollTask right away and then every 100 ms, until the recharge callback
                // cancels the timer.
                pollTimer.scheduleAtFixedRate(pollTask, 0, 100);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String desc) {

        }
    };

    /**
     * Copies each argument one-to-one into a RechargeRequest and posts it as JSON. The reply goes
     * to rechargeCallback.
     */
    public void recharge(String aliascardno,String psgncode,String transactionId,String cardtype,String citycode,String cardclass,String validdate,String cardbfrblc,String trans_seqno,String rloadicc,String mac1) {
        RechargeRequest rechargeReq = new RechargeRequest();
        rechargeReq.aliascardno=aliascardno;
        rechargeReq.psgncode=psgncode;
        rechargeReq.orderNo=transactionId;
        rechargeReq.cardtype=cardtype;
        rechargeReq.citycode=citycode;
        rechargeReq.cardclass=cardclass;
        rechargeReq.validdate=validdate;
        rechargeReq.cardbfrblc=cardbfrblc;
        rechargeReq.trans_seqno=trans_seqno;
        rechargeReq.rloadicc=rloadicc;
        rechargeReq.mac1=mac1;
        String params = ApiRequest.toJson(rechargeReq);
        ApiRequest.postToServer(params, rechargeCallback);
    }

    public ResponseListener rechargeCallback=new ResponseListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                // getJSONObject throws when "data" is missing, so in that case neither the card
                // call nor the timer cancel runs.
                JSONObject data=jsonObject.getJSONObject("data");
                String cardInstruct=data.optString("cardInstruct","");
                String transtime=data.optString("transtime","");
                // The card receives one string: transtime followed directly by cardInstruct.
                transtime+=cardInstruct;
                cardReader.getRechargeSession(transtime);
                pollTimer.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String desc) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qb);
        button = findViewById(R.id.bt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder(aliasCardNo, psgnCode, rechargePrice, payChannel);
            }
        });
        // getDefaultAdapter gives null on a device without NFC, and onResume checks for that
        // before enabling dispatch.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP sends tag intents to onNewIntent of this activity instead of
        // starting a new one.
        Intent intent = new Intent(this, TestQbActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // While the activity is in front, tags matching NfcConfig's filters and tech lists
            // come to it first.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    NfcConfig.intentFilters, NfcConfig.techLists);
        }
    }
}
