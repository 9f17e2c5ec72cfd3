package com.cylalix.masclient.bean;

import java.io.Serializable;

/**
 * One discount offer; its yhno goes into the discounted order requests.
 */
public class Discounts implements Serializable {

    /**
     *            "cardno": "1000000001",
     "rechargeAmt": "88",
     "yhDesc": "充值5折，再减20元",
     "yhno": "16897898",
     "yhtype": "30"
     */

    public String cardno; //卡号
    /**
     * Amount after the discount, as the sample "88" shows.
     */
    public String rechargeAmt; //优惠后金额
    public String yhDesc; //优惠说明
    public String yhno; //优惠券编号
    public String yhtype; //优惠券类型
}
