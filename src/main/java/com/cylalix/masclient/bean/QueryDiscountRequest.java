package com.cylalix.masclient.bean;

import shared.client.core.network.ApiClient;

/**
 * 查询优惠
 */
public class QueryDiscountRequest extends BaseRequest {
    /**
     * Card number together with a coupon type selects the discounts.
     */
    public String aliascardno;
    public String yhtype;
    public String trans_id = ApiClient.transIds.get("query_discount");
}
