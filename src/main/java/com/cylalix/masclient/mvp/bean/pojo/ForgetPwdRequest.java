/*
 * Password reset request carrying mobile, newpwd and captchamsg; only trans_id is filled when it
 * is built.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class ForgetPwdRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("forget_pwd");
    }

    public String mobile;
    public String newpwd;
    public String captchamsg;
}
