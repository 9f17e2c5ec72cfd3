package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * 生成大陆卡二维码订单
 */
public class CreateOrederTicketRequest extends BaseRequest {
    /**
     * Ticket order; the field comments say payPrice is unused and rechargePrice carries the amount
     * after any discount.
     */
    public String trans_id = ApiRequest.actionCodes.get("creat_order_ticket");
    public String mobilePhone;  //是，用户手机号
    public String psgncode;      //用户ID    Y
    public String citycode;     //卡所属的城市代码(苏州：3205，常州：3204)
    public String cardtype;     //老卡为：1，新卡：2
    public String cardclass;    //是   人员等级
    public String payPrice;    //   (舍弃) 只用充值金额
    /**
     * Example: 50 minus a 5 discount is sent as 45.
     */
    public String rechargePrice;//  是 = rechargePrice-优惠金额
    public String payChannel;   //    支付渠道
    public String aliascardno;  //是  交通卡号
    public String oldMonths;       // N，老司机次月充月数
    public String newMonths;       // N，充值的新司机月数

}
