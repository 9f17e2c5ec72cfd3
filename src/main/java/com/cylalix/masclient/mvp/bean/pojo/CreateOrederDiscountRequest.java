/*
 * Discount order request: the same fields as CreateOrederRequest plus yhno and yhAmount, with
 * trans_id looked up under "creat_order_discount". Prices are strings, so any formatting is up to
 * the caller.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class CreateOrederDiscountRequest extends BaseRequest{

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("creat_order_discount");
    }

    public String mobilePhone;
    public String citycode;
    public String psgncode;
    public String rechargePrice;
    public String payPrice;
    public String aliascardno;
    public String cardtype;
    public String cardclass;
    public String payChannel;
    public String yhno;
    public String yhAmount;
    }
