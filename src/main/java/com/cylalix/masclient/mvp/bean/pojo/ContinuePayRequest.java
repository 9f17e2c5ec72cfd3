/*
 * Continue-pay request that does not extend BaseRequest, so it has no token, sign, nonce or app
 * version fields. It sets applytype to "2" itself.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class ContinuePayRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("continue_pay");
    }

    public String orderNo;
    public String payChannel;
    public String payPrice;
    public String applytype = "2";
}
