/*
 * Runs the forgotten-password flow. requestResetCode asks the server for a code, then
 * resetPassword sends the phone, that code and the new password. Each request has its own
 * listener: code replies go to onSuccess or showMessage, and reset replies go to showSuccess or
 * showError.
 */
package app.card.presenter;

import com.cylalix.masclient.mvp.bean.pojo.ForgetPwdRequest;
import com.cylalix.masclient.mvp.bean.pojo.VerifyCodeRequest;

import org.json.JSONObject;

import g.n.a.callbacks.SelectionListener;
import app.card.contract.PasswordResetView;
import app.net.ApiRequest;
import app.net.ResponseListener;

public class PasswordResetPresenter implements SelectionListener {
    public PasswordResetView view;

    public PasswordResetPresenter(PasswordResetView v) {
        view = v;
    }

    public void requestResetCode(String phone) {
        VerifyCodeRequest req = new VerifyCodeRequest();
        req.mobile = phone;
        // This flow sends code type 1004, while card binding sends 1001.
        req.vercodetype = "1004";
        String jsonOut = ApiRequest.toJson(req);
        ApiRequest.postToServer(jsonOut, codeCallback);
    }

    /**
     * The phone passed here should match the one used in requestResetCode, because both requests
     * carry it separately.
     */
    public void resetPassword(String phone, String code, String pass) {
        ForgetPwdRequest request = new ForgetPwdRequest();
        request.captchamsg = code;
        request.newpwd = pass;
        request.mobile = phone;
        String jsonOut = ApiRequest.toJson(request);
        ApiRequest.postToServer(jsonOut, resetCallback);
    }

    public ResponseListener resetCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // A built-in success message is used when the reply has no err_code_desc.
            String message = response.optString("err_code_desc", "设置新密码成功。");
            view.showSuccess(message);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            view.showError(errorMessage);
        }
    };

    public ResponseListener codeCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // This only signals that the code request succeeded; the reply body is not read.
            view.onSuccess();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            view.showMessage(errorMessage);
        }
    };
}
