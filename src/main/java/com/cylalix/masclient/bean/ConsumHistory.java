/*
 * One trade history entry, with amount, time and type all kept as strings and reachable by field
 * or accessor; the class is Serializable.
 */
package com.cylalix.masclient.bean;

import java.io.Serializable;

public class ConsumHistory implements Serializable {

    /**
     *{"tradeMoney":"uh","tradeTime":"2017-12-22 14:13:04","type":"0"},{"tradeMoney":"1.0","tradeTime":"2017-12-22 14:09:46","type":"充值"}
     *
     {
     "tradeMoney": "1.0",
     "tradeTime": "2017-12-17 15:59:13",
     "type": "充值"
     },
     {
     "tradeMoney": "1.0",
     "tradeTime": "2017-12-17 15:58:41",
     "type": "充值"
     },
     {
     "tradeMoney": "1.0",
     "tradeTime": "2017-12-17 14:08:38",
     "type": "消费"
     },
     */

    public String tradeMoney;
    /**
     * Time as yyyy-MM-dd HH:mm:ss text, not parsed.
     */
    public String tradeTime;
    /**
     * The sample holds both a code such as "0" and text labels here, so callers should not assume
     * one form.
     */
    public String type;


    public String getTradeMoney() {
        return tradeMoney;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getType() {
        return type;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setType(String type) {
        this.type = type;
    }





}
