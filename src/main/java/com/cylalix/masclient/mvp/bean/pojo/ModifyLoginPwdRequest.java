/*
 * Password change request carrying mobile, oldpwd and newpwd, with trans_id taken under
 * "modify_pwd".
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class ModifyLoginPwdRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("modify_pwd");
    }

    public String mobile;
    public String oldpwd;
    public String newpwd;

}
