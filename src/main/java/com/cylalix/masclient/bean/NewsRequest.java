/*
 * Paged news query; pageNo and pageSize are strings the caller must set.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

//消息
public class NewsRequest extends BaseRequest {
    public String trans_id = ApiRequest.actionCodes.get("getNews");
    public String pageNo;
    public String pageSize;

}
