/*
 * Ticket recharge request: RechargeRequest's fields plus month values, counts, and certification
 * and unicode fields. At construction it takes trans_id under "recharge_ticket" and copies
 * AppConfig.mobile into mobilePhone.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.config.AppConfig;
import app.net.ApiRequest;

/**
 * Description:优惠票的充值
 */
public class RechargeTicketRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("recharge_ticket");
    }

    public String mobilePhone;

    {
        mobilePhone = AppConfig.mobile;
    }

    public String orderNo;
    public String aliascardno;
    public String psgncode;
    public String cardtype;
    public String cardclass;
    public String rloadicc;
    public String cardbfrblc;
    public String mac1;
    public String trans_seqno;
    public String validdate;
    public String citycode;
    /**
     * The month and count values are strings, so any comparison or sum on them needs parsing by
     * the caller.
     */
    public String oldMonths;
    public String newMonths;
    public String rechargeCount;
    public String totalcount;
    public String cardCertifiedCode;
    public String cardUnicode;
    public String cardCount;
   }
