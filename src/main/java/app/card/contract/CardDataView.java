package app.card.contract;

import java.util.List;

/**
 * The e-wallet recharge screen as the NFC presenter sees it: the card's data once read, the card
 * read before the write or its failure, and the result of the recharge session.
 */
public interface CardDataView {
    /**
     * consumeHistories is a raw List; its element type is whatever the presenter put in it.
     */
    void showCardData(String balance, String cardFaceNo, String cardInnerNo, boolean selectAid, List consumeHistories,
                      String cardType, String cityCode, String cardClass, String adaptProvinces);

    void showResult(String tac, String flag);

    void onFailure(String error);

    /**
     * Every value comes as a String, the balance and trade count included.
     */
    void onCardRead(String cardNo, String cardInnerNo, String tradeOrderNo, String cardType, String cityCode,
                    String cardClass, String validDate, String cardBalance, String tradeCount, String random, String mac);
}
