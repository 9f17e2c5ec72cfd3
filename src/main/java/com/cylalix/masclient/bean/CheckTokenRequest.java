package com.cylalix.masclient.bean;

import shared.client.core.config.AppConfig;
import shared.client.core.network.ApiClient;

/**
 *  检查Token检查
 */
public class CheckTokenRequest extends BaseRequest {
    /**
     * Checks the current token together with the phone number from AppConfig.
     */
    public String trans_id = ApiClient.transIds.get("check_token");


    /**
     * Copied from AppConfig when the object is constructed.
     */
    public String mobilePhone = AppConfig.mobilePhone;
}
