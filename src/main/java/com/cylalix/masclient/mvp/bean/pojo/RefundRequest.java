/*
 * Refund request that, like ContinuePayRequest, does not extend BaseRequest and so has no token or
 * sign fields. It sets applytype to "2" directly.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class RefundRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("refund");
    }

    public String orderNo;
    public String refundType;
    public String payPrice;
    public String applytype = "2";
}
