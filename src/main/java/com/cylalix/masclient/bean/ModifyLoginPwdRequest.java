/*
 * Password change request with mobile and old and new password, plus the modify_pwd action code.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

public class ModifyLoginPwdRequest extends BaseRequest {

    public String trans_id = ApiRequest.actionCodes.get("modify_pwd");
    public String mobile;
    public String oldpwd;
    public String newpwd;

}
