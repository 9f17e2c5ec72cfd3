/*
 * Pay result request that keeps its action code, looked up under "pay_result", in a field named
 * tag rather than trans_id.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class PayResultRequest extends BaseRequest {

    public String tag ;

    {
        tag = ApiRequest.actionCodes.get("pay_result");
    }


    public String order_code;
    }
