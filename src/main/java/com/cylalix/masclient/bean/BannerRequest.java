package com.cylalix.masclient.bean;

import shared.client.core.network.ApiClient;

/**
 * Banner query; bannerType selects which banners are returned.
 */
public class BannerRequest extends BaseRequest {

    public String trans_id = ApiClient.transIds.get("banner");
    public String bannerType;
}
