package app.card.presenter;

import com.cylalix.masclient.mvp.bean.pojo.LoginRequest;

import org.json.JSONException;
import org.json.JSONObject;

import g.n.a.callbacks.RefreshListener;
import app.card.contract.LoginView;
import app.config.AppConfig;
import app.net.ResponseListener;

/**
 * Logs the user in and stores the session values in AppConfig.
 */
public class LoginPresenter implements RefreshListener {
    public LoginView view;
    public LoginRequest loginRequest;
    public String userName;

    public LoginPresenter(LoginView v) {
        view = v;
        loginRequest = new LoginRequest();
    }

    public ResponseListener loginCallback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // AppConfig.mobile is set to userName before parsing, so it changes even if parsing
            // then fails.
            AppConfig.mobile = userName;
            try {
                JSONObject data = response.getJSONObject("data");
                String token = data.optString("token", "");
                // The server token goes into AppConfig.token, not AppConfig.mobile.
                AppConfig.token = token;
                int pendingOrderCount;
                // Reads orderNum as the count of unfinished orders. A non-numeric value throws
                // NumberFormatException, which is not caught here.
                pendingOrderCount = Integer.parseInt(data.optString("orderNum", "0"));
                AppConfig.pendingOrderCount = pendingOrderCount;
                view.onLoginSuccess();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            view.showFailure(errorCode, errorMessage);
        }
    };
}
