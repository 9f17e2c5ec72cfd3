package com.cylalix.masclient.bean;

import shared.client.core.network.ApiClient;

/**
 * Order cancel request, keyed by order number.
 */
public class CancleOrderRequset extends BaseRequest {


    /**
     * Map key spelled "cancle_order", which must match the key in ApiClient.transIds.
     */
    public String trans_id = ApiClient.transIds.get("cancle_order");
    public String orderno;
}
