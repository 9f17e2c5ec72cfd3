/*
 * Verification code request carrying mobile and vercodetype, with trans_id looked up under
 * "verify_code".
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class VerifyCodeRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("verify_code");
    }

    public String mobile;
    public String vercodetype;
}
