/*
 * Ticket order request: the fields of CreateOrederRequest plus newMonths and oldMonths, all
 * strings set by the caller. trans_id comes from the table under "creat_order_ticket".
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class CreateOrederTicketRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("creat_order_ticket");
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
}
