/*
 * Basic order creation request. The caller fills phone, city code, card fields, recharge and pay
 * prices and pay channel, while trans_id is set from the table under "creat_order" at
 * construction.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class CreateOrederRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("creat_order");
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

  }
