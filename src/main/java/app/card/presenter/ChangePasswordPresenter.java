/*
 * Sends a login-password change (mobile, old password, new password) as JSON and reports the
 * outcome to an ErrorView. Success shows the text from err_code_desc, and an error shows the
 * server message as a tip.
 */
package app.card.presenter;

import app.card.contract.ErrorView;
import app.net.ApiRequest;
import app.net.ResponseListener;

import com.cylalix.masclient.mvp.bean.pojo.ModifyLoginPwdRequest;

import org.json.JSONObject;

public class ChangePasswordPresenter {
    public ErrorView view;

    public ChangePasswordPresenter(ErrorView view) {
        this.view = view;
    }

    /**
     * 修改密码
     */
    public void changePassword(String mobile,String oldPwd ,String passWord){
        ModifyLoginPwdRequest request = new ModifyLoginPwdRequest();
        request.mobile = mobile;
        request.oldpwd = oldPwd;
        request.newpwd = passWord;
        ApiRequest.postToServer(ApiRequest.toJson(request), callback);
    }

    public ResponseListener callback = new ResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // If the server gives no err_code_desc, the built-in success text is shown instead.
            String result  = response.optString("err_code_desc","修改密码成功。");
            view.showSuccess(result);
        }

        @Override
        public void onError(int error, String message) {
            view.showTip(message);
        }
    };

}
