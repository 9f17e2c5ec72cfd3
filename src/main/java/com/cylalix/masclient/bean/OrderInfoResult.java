package com.cylalix.masclient.bean;

import java.io.Serializable;

//订单详情
public class OrderInfoResult implements Serializable{

    /**
     *{"msg":"","obj":{"aliascardno":"1000000001","cardclass":"02","orderAmt":"1.0","orderNo":113238,"orderStatus":"0","orderTime":"2017-12-22 14:13:04","payPrice":"1.0","paymentStatus":"0","paymentType":"微信手机支付"},"success":true}
     {
     "aliascardno":"1000000001",//卡内号	String
     "cardclass":"02",//人员等级	String
     "orderAmt":"0.01",//订单金额	String
     "orderNo":"12669","123456787654321"},//订单号	String
     "orderStatus":"0",//订单状态 0未支付、1已支付、2已取消	String
     "orderTime":"2017-10-30 14:40:39",//下单时间	Date
     "payPrice":"0.01",//实际支付金额	String
     "paymentStatus":"1",//支付状态0-失败，1-成功	String
     "paymentType":"银联无卡支付",//枚举  支付品牌	String
     "payTime":"2017-12-11 12:12:12",//付款时间，除去未付款的订单，其余状态该值不为空	Date
     "rechargeTime":"2017-12-11 12:12:12",//充值完成时间，除去未付款和未充值的订单，其余状态该值不为空	Date
     "refundTime":"2017-12-11 12:12:12"//退款时间，除去未付款和未退款的订单，其余状态该值不为空	Date
     },

     */
    public String aliascardno;//卡内号	String
    /**
     * Single order detail.
     */
    public String cardclass; //人员等级	String
    public String orderAmt; //订单金额	String
    public String orderNo;  //订单号	String
    /**
     * 0 is unpaid, 1 is paid, 2 is cancelled.
     */
    public String orderStatus;//订单状态 0未支付、1已支付、2已取消	String
    public String orderTime; //下单时间	Date
    public String payPrice; //实际支付金额	String
    /**
     * 0 is failure, 1 is success; this is separate from orderStatus.
     */
    public String paymentStatus; //支付状态0-失败，1-成功	String
    public String paymentType;//枚举  支付品牌	String
    /**
     * Null for unpaid orders, as are rechargeTime and refundTime in their own cases.
     */
    public String payTime;    //付款时间，除去未付款的订单，其余状态该值不为空	Date
    public String rechargeTime;//充值完成时间，除去未付款和未充值的订单，其余状态该值不为空	Date
    public String refundTime;//退款时间，除去未付款和未退款的订单，其余状态该值不为空	Date


}
