/*
 * Password reset request; mobile, newpwd and captchamsg start null for the caller to set, and
 * trans_id comes from the forget_pwd action code.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

// 忘记密码
public class ForgetPwdRequest extends BaseRequest {
    /**
     * {
     * "mobile":"",             //手机号
     * "newpwd":"",             //新密码
     * "captchamsg":""          //验证码
     * }
     */

    public String trans_id = ApiRequest.actionCodes.get("forget_pwd");
    public String mobile;
    public String newpwd;
    public String captchamsg;

}
