package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * 生成带优惠的二维码订单
 */
public class CreateOrederDiscountRequest extends BaseRequest {

    /**
     * Like the plain order, plus yhAmount and yhno for the coupon applied.
     */
    public String trans_id = ApiRequest.actionCodes.get("creat_order_discount");

    public String mobilePhone;  //必要参数;用户编号   Y
    public String psgncode;      //用户ID    Y
    public String citycode;     //卡所属的城市代码(苏州：3205，常州：3204)
    public String cardtype;     //老卡为：1，新卡：2
    public String cardclass;    //人员等级
    public String rechargePrice;//充值金额
    /**
     * Example: rechargePrice 100 and yhAmount 12 give payPrice 88.
     */
    public String payPrice;    //= rechargePrice-优惠金额
    public String payChannel;   //支付渠道
    public String aliascardno;  //交通卡号

    public String yhAmount;     //抵扣的优惠金额
    public String yhno;         //优惠券编号

}
