/*
 * Banner query; trans_id is the "banner" action code, looked up at construction.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

public class BannerRequest extends BaseRequest {

    public String trans_id = ApiRequest.actionCodes.get("banner");
    public String bannerType;
}
