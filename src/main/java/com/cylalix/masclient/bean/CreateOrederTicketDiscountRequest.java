package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * 带优惠，生成大陆卡二维码订单
 */
public class CreateOrederTicketDiscountRequest extends BaseRequest {
    /**
     * Ticket order with a coupon; the month counts are optional.
     */
    public String trans_id = ApiRequest.actionCodes.get("creat_order_ticket_discount");

    public String mobilePhone;     //是，用户手机号
    public String psgncode;         //用户ID    Y
    public String citycode;        //卡所属的城市代码(苏州：3205，常州：3204)
    public String cardtype;        //老卡为：1，新卡：2
    public String cardclass;       //人员等级 默认02
    /**
     * Example: a recharge of 50 with a 10 discount gives 40.
     */
    public String payPrice;       //是，充值立刻-优惠的金额
    public String rechargePrice;   //是，充值立刻
    public String payChannel;      //支付渠道
    public String aliascardno;     //交通卡号
    public String oldMonths;       // N，老司机次月充月数
    public String newMonths;       // N，充值的新司机月数
    public String yhno;            //优惠券编号

}
