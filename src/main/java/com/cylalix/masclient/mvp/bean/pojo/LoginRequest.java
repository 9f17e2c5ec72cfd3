/*
 * Login request with mobile and password held exactly as the caller sets them; trans_id is looked
 * up under "login".
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class LoginRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("login");
    }

    public String mobile;
    public String password;
}
