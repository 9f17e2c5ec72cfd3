/*
 * Token check request; two instance initializers fill trans_id and mobilePhone while the object is
 * constructed.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.config.AppConfig;
import app.net.ApiRequest;

public class CheckTokenRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("check_token");
    }

    public String mobilePhone;

    {
        // The phone number is copied from AppConfig.mobile at construction, so a later change to
        // AppConfig.mobile does not reach an existing object.
        mobilePhone = AppConfig.mobile;
    }
}
