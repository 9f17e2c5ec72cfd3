/*
 * Serializable order summary held in OrderListResult.data. Amounts, status and time are strings,
 * and it lacks the refund, recharge and pay times that OrderInfoResult adds.
 */
package com.cylalix.masclient.mvp.bean;

import java.io.Serializable;

public class OrderInfo implements Serializable{

    public String orderAmt;
    public String orderNo;
    public String orderStatus;
    public String orderTime;
    public String payPrice;
    public String paymentStatus;
    public String paymentType;
    public String cardclass;   //车票类型
    public String aliascardno; //卡号
}
