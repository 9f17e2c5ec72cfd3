package com.cylalix.masclient.bean;

import shared.client.core.network.ApiClient;

//登录请求
public class LoginRequest extends BaseRequest {

    /**
     * Login request; the password is sent as set by the caller.
     */
    public String trans_id = ApiClient.transIds.get("login");
    public String mobile;
    public String password;

}
