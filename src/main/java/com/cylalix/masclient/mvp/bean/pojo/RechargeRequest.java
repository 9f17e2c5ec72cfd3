/*
 * Carries order and card identity plus the card-side values rloadicc, cardbfrblc, mac1,
 * trans_seqno and validdate, all as strings. trans_id is looked up under "recharge".
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.config.AppConfig;
import app.net.ApiRequest;

/**
 * Reports the card load result; mobilePhone is taken from AppConfig.mobile at construction.
 */
public class RechargeRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("recharge");
    }

    public String mobilePhone;

    {
        mobilePhone = AppConfig.mobile;
    }

    /**
     * Every field from here down starts null and must be assigned by the caller before sending.
     */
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
}
