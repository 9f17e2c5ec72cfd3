/*
 * Drives a change-of-mobile flow in two steps: a verification-code request, then the change
 * submission. Each step posts a JSON request through ApiRequest and has its own response listener.
 * The code request only reports success, or the server's message, to the view. On success, the
 * change request replaces the global AppConfig.token with the response's data string and shows
 * err_code_desc.
 */
package app.card.presenter;

import android.content.Context;

import app.card.contract.NfcOperationView;
import app.config.AppConfig;
import app.db.UserDbHelper;
import app.net.ApiRequest;
import app.net.ResponseListener;

import com.cylalix.masclient.mvp.bean.pojo.TelChangeRequest;
import com.cylalix.masclient.mvp.bean.pojo.VerifyCodeRequest;

import org.json.JSONObject;

public class ChangeMobilePresenter {
    public NfcOperationView view;

    public ChangeMobilePresenter(NfcOperationView view, Context context) {
        this.view = view;
       // Only opens the writable database; the returned handle is not kept.
       new UserDbHelper(context).getWritableDatabase();
    }
    /**
     * 发送验证码
     */
    public void sendChangeCode(String mobile) {
        try {
            VerifyCodeRequest request = new VerifyCodeRequest();
            // This flow sends code type 1005, while RegisterPresenter sends 1001 through the same
            // request class.
            request.vercodetype = "1005";
            request.mobile = mobile;
            String req = ApiRequest.toJson(request);
            ApiRequest.postToServer(req, verifyCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public ResponseListener verifyCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {

            view.onSuccess();
        }

        @Override
        public void onError(int error, String message) {
            view.showMessage(message);
        }
    };
    public void submitMobileChange(String idCard,String passWord, String oldMobile,String newMobile,String verifyCode) {
        try {
            TelChangeRequest changeRequest = new TelChangeRequest();
            changeRequest.idCard = idCard;
            changeRequest.passWord = passWord;
            changeRequest.oldMobile = oldMobile;
            changeRequest.newMobile = newMobile;
            // The verification code travels in the captchamsg field.
            changeRequest.captchamsg = verifyCode;
            ApiRequest.postToServer(ApiRequest.toJson(changeRequest), changeCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ResponseListener changeCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            try {
                // If the data field is missing, an empty string is stored, so the old token is
                // cleared rather than kept.
                AppConfig.token = response.optString("data","");
                String msgText = response.optString("err_code_desc","");
                view.showResult(msgText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(int error, String message) {
            view.showError(message);
        }
    };

}
