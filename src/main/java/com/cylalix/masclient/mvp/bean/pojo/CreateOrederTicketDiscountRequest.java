/*
 * Ticket order request that adds yhno to the fields of CreateOrederTicketRequest; newMonths and
 * oldMonths go along as strings. trans_id is looked up under "creat_order_ticket_discount" when
 * the object is built.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

/**
 * Description: 优惠票
 */
public class CreateOrederTicketDiscountRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("creat_order_ticket_discount");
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
    public String newMonths;
    public String oldMonths;
    public String yhno;
}
