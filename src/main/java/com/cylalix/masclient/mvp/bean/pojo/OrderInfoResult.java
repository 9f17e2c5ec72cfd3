/*
 * Serializable order detail: the fields of OrderInfo plus refundTime, rechargeTime and payTime,
 * all kept as strings.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import java.io.Serializable;

public class OrderInfoResult implements Serializable {

    public String orderAmt;
    public String orderNo;
    public String orderStatus;
    public String orderTime;
    public String payPrice;
    public String paymentStatus;
    public String paymentType;

    public String refundTime;
    public String rechargeTime;
    public String payTime;
    public String cardclass;   //车票类型
    public String aliascardno; //卡号

}
