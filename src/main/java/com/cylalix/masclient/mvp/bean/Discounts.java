/*
 * Serializable discount entry tied to a card number, carrying rechargeAmt, yhDesc, yhno and yhtype
 * as public strings.
 */
package com.cylalix.masclient.mvp.bean;

import java.io.Serializable;

public class Discounts implements Serializable {

    public String cardno;
    public String rechargeAmt;
    public String yhDesc;
    public String yhno;
    public String yhtype;
}
