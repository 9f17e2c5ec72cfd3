/*
 * Login request; the caller sets mobile and password, and trans_id is filled at construction.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

//登录请求
public class LoginRequest extends BaseRequest {

    public String trans_id = ApiRequest.actionCodes.get("login");
    public String mobile;
    public String password;

}
