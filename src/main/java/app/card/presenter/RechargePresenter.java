/*
 * Sends the recharge steps to the server and routes each reply to RechargeView. requestMac posts
 * the card number, a random value and a hex command, and its reply reaches showMacCode.
 * confirmRecharge returns an amount through showAmount. submitRecharge and submitTicketRecharge
 * share rechargeCallback, which turns the reply into a command string for showCardInstruct. Each
 * step has its own listener, so replies are told apart by which listener receives them, not by
 * their content.
 */
package app.card.presenter;

import android.text.TextUtils;

import com.cylalix.masclient.mvp.bean.pojo.ConfirmRequest;
import com.cylalix.masclient.mvp.bean.pojo.MacRequest;
import com.cylalix.masclient.mvp.bean.pojo.RechargeRequest;
import com.cylalix.masclient.mvp.bean.pojo.RechargeTicketRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.card.contract.RechargeView;
import app.net.ApiRequest;
import app.net.ResponseListener;

public class RechargePresenter {
    public RechargeView view;

    public RechargePresenter(RechargeView v) {
        view = v;
    }

    public void requestMac(String cardNo, String random, String posCmd) {
        MacRequest req = new MacRequest();
        req.aliasCardNo = cardNo;
        // random must be non-null; uppercasing it throws NullPointerException otherwise.
        req.macRan = random.toUpperCase();
        req.posCmd = posCmd;
        // posCmd is hex text, so halving its length gives a byte count; an 80-character command
        // gives posCmdLen 40.
        req.posCmdLen = String.valueOf(posCmd.length() / 2);
        String json = ApiRequest.toJson(req);
        ApiRequest.postToServer(json, macCallback);
    }

    /**
     * Only identifiers are sent, and the reply's data field is read as the amount.
     */
    public void confirmRecharge(String aliascardno, String psgncode, String orderNo, String trans_id) {
        ConfirmRequest req = new ConfirmRequest();
        req.trans_id = trans_id;
        req.aliascardno = aliascardno;
        req.orderNo = orderNo;
        req.psgncode = psgncode;
        String json = ApiRequest.toJson(req);
        ApiRequest.postToServer(json, confirmCallback);
    }

    /**
     * The values are copied as given, and the reply goes to rechargeCallback, the same listener
     * that submitTicketRecharge uses.
     */
    public void submitRecharge(String aliascardno, String psgncode, String orderNo,
                               String cardtype, String citycode, String cardclass,
                               String validdate, String cardbfrblc, String trans_seqno,
                               String rloadicc, String mac1) {
        RechargeRequest req = new RechargeRequest();
        req.aliascardno = aliascardno;
        req.psgncode = psgncode;
        req.orderNo = orderNo;
        req.cardtype = cardtype;
        req.citycode = citycode;
        req.cardclass = cardclass;
        req.validdate = validdate;
        req.cardbfrblc = cardbfrblc;
        req.trans_seqno = trans_seqno;
        req.rloadicc = rloadicc;
        req.mac1 = mac1;
        String json = ApiRequest.toJson(req);
        ApiRequest.postToServer(json, rechargeCallback);

    }

    /**
     * Callers must follow the parameter order, not the order the fields are set. For example,
     * rechargeCount is the 11th argument but is assigned last.
     */
    public void submitTicketRecharge(String aliascardno, String psgncode, String orderNo,
                                     String cardtype, String citycode, String cardclass,
                                     String cardCertifiedCode, String cardUnicode, String validdate,
                                     String totalcount, String rechargeCount, String newMonths,
                                     String oldMonths, String cardCount, String rloadicc, String mac1) {
        RechargeTicketRequest req = new RechargeTicketRequest();
        req.aliascardno = aliascardno;
        req.psgncode = psgncode;
        req.orderNo = orderNo;
        req.cardtype = cardtype;
        req.citycode = citycode;
        req.cardclass = cardclass;
        req.cardUnicode = cardUnicode;
        req.validdate = validdate;
        req.cardCertifiedCode = cardCertifiedCode;
        req.totalcount = totalcount;
        req.newMonths = newMonths;
        req.oldMonths = oldMonths;
        req.cardCount = cardCount;
        req.rloadicc = rloadicc;
        req.mac1 = mac1;
        req.rechargeCount = rechargeCount;
        String json = ApiRequest.toJson(req);
        ApiRequest.postToServer(json, rechargeCallback);

    }

    public ResponseListener macCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            JSONObject data = null;
            try {
                data = response.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply without a "data" object is a data error, as in rechargeCallback.
                view.onDataError();
                return;
            }
            // A data object without macCode gives an empty string, and that string is still passed
            // to showMacCode.
            String macCode = data.optString("macCode", "");
            view.showMacCode(macCode);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            view.showWarning(errorMessage);
        }
    };

    public ResponseListener confirmCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // optInt gives 0 when data is missing or not numeric, so showAmount can receive 0
            // without any error being reported.
            int amount = response.optInt("data");
            view.showAmount(amount);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            view.showMessage(errorMessage);
        }
    };

    public ResponseListener rechargeCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            try {
                // A reply without a data object throws here and is handled below through
                // onDataError.
                JSONObject data = response.getJSONObject("data");
                String cardInstruct = data.optString("cardInstruct", "");
                String timeStamp = data.optString("transtime", "");
                // When cardInstruct is empty, the values are read from Mac2 and reloadTime
                // instead; if those are missing too, both stay empty.
                if (TextUtils.isEmpty(cardInstruct)) {
                    cardInstruct = data.optString("Mac2", "");
                    timeStamp = data.optString("reloadTime", "");
                }
                // The result is the fixed prefix, then the time, then the instruction: time T and
                // instruction M give 805200000b + T + M. The same time is also passed on
                // separately.
                String resultText = "805200000b" + timeStamp + cardInstruct;
                view.showCardInstruct(resultText, timeStamp);
            } catch (Exception e) {
                e.printStackTrace();
                view.onDataError();
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // Server failures for both recharge kinds arrive here, since they share this listener.
            view.showRechargeError(errorMessage);
        }
    };
}
