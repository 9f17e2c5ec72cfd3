/*
 * Binds a card to a user in two server calls. requestVerifyCode first requests a verification code
 * for the mobile number. bindCard then sends the card alias, name and ID read from the view,
 * together with that mobile and code. Each call has its own listener, so code replies and bind
 * replies reach different view methods.
 */
package app.card.presenter;

import com.cylalix.masclient.mvp.bean.pojo.CityCardBindRequest;
import com.cylalix.masclient.mvp.bean.pojo.VerifyCodeRequest;

import org.json.JSONObject;

import app.card.contract.BindCardView;
import app.net.ApiRequest;
import app.net.ResponseListener;

public class BindCardPresenter {
    public BindCardView view;

    public BindCardPresenter(BindCardView v) {
        view = v;
    }

    public void requestVerifyCode(String mobile) {
        VerifyCodeRequest req = new VerifyCodeRequest();
        // This flow uses code type 1001, while the password reset flow sends 1004.
        req.vercodetype = "1001";
        req.mobile = mobile;
        String entity = ApiRequest.toJson(req);
        ApiRequest.postToServer(entity, verifyCallback);

    }

    public void bindCard(String mobile, String captchamsg) {

        CityCardBindRequest req = new CityCardBindRequest();
        // The view's getters are read at call time, so the entered values must be final before
        // bindCard runs.
        req.aliascardno = view.getAliasCardNo();
        req.name = view.getName();
        req.idCard = view.getIdCard();
        req.mobile = mobile;
        req.captchamsg = captchamsg;
        String entity = ApiRequest.toJson(req);
        ApiRequest.postToServer(entity, bindCallback);
    }

    public ResponseListener bindCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // A successful reply is shown as its err_code_desc text, or as an empty string when
            // that field is absent.
            String description = response.optString("err_code_desc", "");
            view.showResult(description);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            view.showFailure(errorCode, errorMessage);
        }
    };
    public ResponseListener verifyCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            view.onSuccess();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // A failed code request only shows the message; onSuccess is not called.
            view.showMessage(errorMessage);
        }
    };
}
