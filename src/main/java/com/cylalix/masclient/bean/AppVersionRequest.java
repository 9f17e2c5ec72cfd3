package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * Version check request; trans_id is looked up from ApiRequest.actionCodes when the object is built.
 */
public class AppVersionRequest extends BaseRequest {
    /**
     * Null if the "app_version" key is not in the map.
     */
    public String trans_id = ApiRequest.actionCodes.get("app_version");

    public String appType = "android";
}
