package com.cylalix.masclient.bean;

import shared.client.core.network.ApiClient;

/**
 * Changing the password needs the old password as well as the new one.
 */
public class ModifyLoginPwdRequest extends BaseRequest {

    public String trans_id = ApiClient.transIds.get("modify_pwd");
    public String mobile;
    public String oldpwd;
    public String newpwd;

}
