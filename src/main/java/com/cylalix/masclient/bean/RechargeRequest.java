package com.cylalix.masclient.bean;

import app.config.AppConfig;
import app.net.ApiRequest;

//充值请求
public class RechargeRequest extends BaseRequest {


    /**
     * Recharge commit, sent after the MAC request.
     */
    public String trans_id = ApiRequest.actionCodes.get("recharge");


    public String mobilePhone = AppConfig.mobile;//256	String	用户标识

    public String orderNo;         //	 必填  订单号
    /**
     * An 8-character MAC that the server checks against the card data.
     */
    public String mac1;            //用于验证卡片确认数据合法性，8个字符长度
    public String cardbfrblc;      //	必填  交通卡充值前的余额
    public String psgncode;        //	 必填  用户ID
    public String aliascardno;     //	 必填  卡内号
    public String trans_seqno;     //	 必填  交易指令
    public String rloadicc;        //   必填  充值指令
    public String cardclass;       //  人员等级
    public String cardtype;        //  老卡为：1，新卡：2
    /**
     * Date in yyyyMMdd format, for example 20251231.
     */
    public String validdate;       // 新卡有效期，格式yyyyMMdd
    public String citycode;
}
