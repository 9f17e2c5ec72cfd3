package com.cylalix.masclient.bean;

import java.io.Serializable;

/**
 * One row of the order list.
 */
public class OrderInfo implements Serializable {

    /**
     * orderNo	是	Long	订单自增长ID
     orderAmt	否，前端外部提供
     或者后台返回	String	订单金额
     payPrice	是	String	支付金额（充值金额-抵扣金额）
     aliascardno	是	String	充值用卡号
     cardclass	是	String	人员等级
     paymentType	是	String	支付品牌	例：alipay，wxpay
     paymentStatus	是	String	支付状态
     orderStatus	否，前端外部提供或者后台返回	String	订单状态	例:已付款，未付款，已取消
     orderTime	否，前端外部提供或者后台返回	String	下单时间
     =============================
     {
     "aliascardno": "1000000001",
     "cardclass": "02",
     "orderAmt": "2",
     "orderNo": 38443,
     "orderStatus": null,
     "orderTime": "2017-12-18 14:00:04",
     "payPrice": "2",
     "paymentStatus": "0",
     "paymentType": "微信手机支付"
     },
     */
    public String aliascardno;  //卡号
    public String cardclass;    //卡类别
    public String orderAmt;     //订单金额：
    /**
     * A String, although the server sends a number, as in 38443.
     */
    public String orderNo;      //订单号
    public String orderStatus;  //订单状态
    public String orderTime;    //下单时间
    /**
     * Equals orderAmt minus any discount.
     */
    public String payPrice;     //抵扣后的金额
    public String paymentStatus;//支付状态
    public String paymentType;  //支付方式
}
