/*
 * Token check request carrying the check_token action code.
 */
package com.cylalix.masclient.bean;

import app.config.AppConfig;
import app.net.ApiRequest;

/**
 *  检查Token检查
 */
public class CheckTokenRequest extends BaseRequest {
    public String trans_id = ApiRequest.actionCodes.get("check_token");


    /**
     * A snapshot of AppConfig.mobile taken when the object is built.
     */
    public String mobilePhone = AppConfig.mobile;
}
