package app.card.contract;

/**
 * Receives the values read from a card: balance, face number, monthly ticket balance, ticket
 * months and card class.
 */
public interface CardReadCallback {
    void onCardRead(String balance, String cardFaceNo, String ticketBalance, String ticketMonths, String cardClass);
}
