/*
 * Handles the registration screen's verification-code request and the registration result. On
 * registration success it stores pendingMobile and the returned token in the global AppConfig. It
 * also saves registerRequest's mobile and password through UserDao. This class never assigns
 * pendingMobile or registerRequest, so both must be set from outside before that response arrives.
 */
package app.card.presenter;

import android.content.Context;

import g.n.a.callbacks.ChangeListener;
import app.card.contract.ConfirmView;
import app.config.AppConfig;
import app.db.UserDao;
import app.net.ApiRequest;
import app.net.ResponseListener;

import com.cylalix.masclient.mvp.bean.pojo.RegisteRequest;
import com.cylalix.masclient.mvp.bean.pojo.VerifyCodeRequest;

import org.json.JSONObject;

public class RegisterPresenter implements ChangeListener {
    public ConfirmView view;
    public UserDao userDao;
    public String  pendingMobile;

    public RegisterPresenter(ConfirmView view, Context context) {
        this.view = view;
        userDao = new UserDao(context);
    }




    /**
     * 发送验证码
     */
    public void sendVerifyCode(String mobile) {
        try {
            VerifyCodeRequest request = new VerifyCodeRequest();
            // Registration sends code type 1001, while the change-of-mobile flow sends 1005.
            request.vercodetype = "1001";
            request.mobile = mobile;
            String req = ApiRequest.toJson(request);
            ApiRequest.postToServer(req, verifyCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RegisteRequest registerRequest;

    /**
     * 验证码发送结果回调
     */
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

    public ResponseListener registerCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            try {
                AppConfig.mobile = pendingMobile;
                // If the data field is missing, the token is cleared to an empty string.
                AppConfig.token = response.optString("data", "");
                // Any exception in these steps, such as registerRequest still being null, is
                // caught and printed, and hideLoading is then not called.
                userDao.saveAccount(registerRequest.mobile,registerRequest.password);
                view.hideLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int error, String message) {
            view.showResult(message);
        }
    };




}
