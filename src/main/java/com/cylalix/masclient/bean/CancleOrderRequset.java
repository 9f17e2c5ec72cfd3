package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * Order cancel request, keyed by order number.
 */
public class CancleOrderRequset extends BaseRequest {


    /**
     * Map key spelled "cancle_order", which must match the key in ApiRequest.actionCodes.
     */
    public String trans_id = ApiRequest.actionCodes.get("cancle_order");
    public String orderno;
}
