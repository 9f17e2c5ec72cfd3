/*
 * News page request; pageNo and pageSize are strings the caller sets, and trans_id is looked up
 * under "getNews".
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class NewsRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("getNews");
    }

    public String pageNo;
    public String pageSize;

}
