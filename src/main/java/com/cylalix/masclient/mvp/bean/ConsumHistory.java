/*
 * Serializable record of one trade, with amount, time and type kept as strings and reachable as
 * public fields or through plain accessors.
 */
package com.cylalix.masclient.mvp.bean;

import java.io.Serializable;

public class ConsumHistory implements Serializable {

    public String tradeMoney;
    public String tradeTime;
    public String type;

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
