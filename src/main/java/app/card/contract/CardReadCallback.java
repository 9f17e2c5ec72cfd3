package app.card.contract;

/**
 * Receives the values read from a card: balance, serial number, card info, order info and card
 * grade.
 */
public interface CardReadCallback {
    void onCardRead(String balance, String serialNo, String cardInfo, String orderInfo, String cardGrade);
}
