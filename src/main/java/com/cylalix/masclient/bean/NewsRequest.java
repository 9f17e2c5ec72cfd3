package com.cylalix.masclient.bean;

import shared.client.core.network.ApiClient;

//消息
public class NewsRequest extends BaseRequest {
    /**
     * Paged news query; the page values are sent as strings.
     */
    public String trans_id = ApiClient.transIds.get("getNews");
    public String pageNo;
    public String pageSize;

}
