/*
 * Top-up request for a ticket card; trans_id and mobilePhone are fixed at construction, while the
 * caller sets the card, order and command fields.
 */
package com.cylalix.masclient.bean;

import app.config.AppConfig;
import app.net.ApiRequest;

/**
 * 充值大陆卡
 */
public class RechargeTicketRequest extends BaseRequest {
    public String trans_id = ApiRequest.actionCodes.get("recharge_ticket");

    /**
     * Copied from AppConfig.mobile when the object is built; later changes to AppConfig do not
     * reach this object.
     */
    public String mobilePhone = AppConfig.mobile;  //用户手机号
    public String aliascardno;
    public String citycode;
    public String cardtype;
    public String cardclass;
    public String psgncode;
    public String orderNo;
    public String newMonths;  //充值的月数
    public String oldMonths;  //老司机次月充值月数
    public String cardUnicode; //是，卡唯一号
    public String cardCertifiedCode;//是，卡证书号
    public String cardCount;     //*非必填
    public String totalcount;       //是，总充值次数
    public String rechargeCount;    // N，当前充值次数
    public String mac1;             //  N,校验码
    public String validdate;        //老司机旧卡有效期
    public String rloadicc;         //必要参数;充值命令
}
