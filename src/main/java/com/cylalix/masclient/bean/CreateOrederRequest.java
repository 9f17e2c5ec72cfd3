/*
 * Order creation request without a coupon; every field except trans_id starts null for the caller
 * to fill.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * 生成二维码订单
 */
public class CreateOrederRequest extends BaseRequest {

    public String trans_id = ApiRequest.actionCodes.get("creat_order");

    public String mobilePhone;  //是，用户手机号
    public String psgncode;      //用户ID    Y
    public String citycode;     //卡所属的城市代码(苏州：3205，常州：3204)
    public String cardtype;     //老卡为：1，新卡：2
    public String cardclass;    //人员等级
    public String rechargePrice;//充值金额
    /**
     * Computed by the caller, e.g. rechargePrice "50" less a 5 discount gives "45".
     */
    public String payPrice;    //= rechargePrice-优惠金额
    public String payChannel;   //支付渠道
    public String aliascardno;  //交通卡号

}
