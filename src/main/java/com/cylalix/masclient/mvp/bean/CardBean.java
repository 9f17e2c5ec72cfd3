/*
 * Serializable card record: balance, face and inner numbers, status, type, holder and validity
 * date. Each field is public, and all but id also have plain accessors.
 */
package com.cylalix.masclient.mvp.bean;

import java.io.Serializable;

public class CardBean implements Serializable {

    /**
     * The balance is kept as a string, so any arithmetic on it needs the caller to parse it first.
     */
    public String cardBalance;
    public String cardFaceNum;
    public String cardInnerNum;
    public String cardLx;
    public String cardName;
    public String cardStatus;
    public String cardType;
    /**
     * id is the only int field and the only one with no getter or setter; it stays 0 if never
     * assigned.
     */
    public int id;
    public String personId;
    public String personName;
    public String validityDate;

    /**
     * Each accessor just returns or stores its field, with no validation or copying.
     */
    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getCardFaceNum() {
        return cardFaceNum;
    }

    public void setCardFaceNum(String cardFaceNum) {
        this.cardFaceNum = cardFaceNum;
    }

    public String getCardInnerNum() {
        return cardInnerNum;
    }

    public void setCardInnerNum(String cardInnerNum) {
        this.cardInnerNum = cardInnerNum;
    }

    public String getCardLx() {
        return cardLx;
    }

    public void setCardLx(String cardLx) {
        this.cardLx = cardLx;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }
}
