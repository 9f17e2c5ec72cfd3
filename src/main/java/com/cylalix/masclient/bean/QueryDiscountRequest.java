/*
 * Discount lookup for a card number and coupon type, with trans_id from the query_discount code.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * 查询优惠
 */
public class QueryDiscountRequest extends BaseRequest {
    public String aliascardno;
    public String yhtype;
    public String trans_id = ApiRequest.actionCodes.get("query_discount");
}
