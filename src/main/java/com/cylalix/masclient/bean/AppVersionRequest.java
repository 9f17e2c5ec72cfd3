package com.cylalix.masclient.bean;

import shared.client.core.network.ApiClient;

/**
 * Version check request; trans_id is looked up from ApiClient when the object is built.
 */
public class AppVersionRequest extends BaseRequest {
    /**
     * Null if the "app_version" key is not in the map.
     */
    public String trans_id = ApiClient.transIds.get("app_version");

    public String appType = "android";
}
