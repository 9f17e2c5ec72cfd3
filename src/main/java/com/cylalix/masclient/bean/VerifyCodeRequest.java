/*
 * Asks for a verification code for mobile, with vercodetype choosing which kind.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 *   请求验证码请求参数
 */
public class VerifyCodeRequest extends BaseRequest {

    public String trans_id = ApiRequest.actionCodes.get("verify_code");
    public String mobile; //是，用户手机号
    public String vercodetype;//验证码的类型：1注册验证码，2找回密码验证码，3绑卡验证码，4换绑手机验证码，5退款验证码


}
