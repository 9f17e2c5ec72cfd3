/*
 * Holds one transit card's details as a Serializable bean, with public fields plus getters and
 * setters for every field except id. Every value except id is kept as text, so no formatting or
 * conversion happens here.
 */
package com.cylalix.masclient.bean;

import java.io.Serializable;

//卡
public class CardBean implements Serializable{

    /**
     * The balance stays a String; callers that need arithmetic must parse it and handle null.
     */
    public String cardBalance;//卡余额	否	String
    public String cardFaceNum;//卡面号	是	String
    public String cardInnerNum;//卡内号	否	String
    public String cardLx;//卡类型	否	String
    public String cardName;//卡面名称	否	String
    public String cardStatus;//卡状态	否	String
    public String cardType;//卡种类型	否	String
    /**
     * Has no getter or setter, so it is read and written only through the public field.
     */
    public int id;
    public String personId;//账号ID	否	String
    public String personName;//账号名称	否	String
    /**
     * Validity date kept as the raw string, with no date parsing here.
     */
    public String validityDate;//有效期	否	String

    /**
     * The getters and setters below return and store the raw field with no null or format check.
     */
    public String getCardBalance() {
        return cardBalance;
    }

    public String getCardFaceNum() {
        return cardFaceNum;
    }

    public String getCardInnerNum() {
        return cardInnerNum;
    }

    public String getCardLx() {
        return cardLx;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCardFaceNum(String cardFaceNum) {
        this.cardFaceNum = cardFaceNum;
    }

    public void setCardInnerNum(String cardInnerNum) {
        this.cardInnerNum = cardInnerNum;
    }

    public void setCardLx(String cardLx) {
        this.cardLx = cardLx;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

}
