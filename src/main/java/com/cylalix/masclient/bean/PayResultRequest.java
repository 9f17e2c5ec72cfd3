/*
 * Pay-result query; unlike the other requests, its action code goes in a field named tag, not
 * trans_id.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

public class PayResultRequest extends BaseRequest {

    public String order_code;//	订单交易号	是	String	微信支付：对应transaction_id
    public String tag = ApiRequest.actionCodes.get("pay_result");
}
