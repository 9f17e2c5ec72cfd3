package app.card.contract;

/**
 * The monthly-ticket screen as the NFC presenter sees it: the card's ticket data, the command for
 * the MAC request, the card read before the write, the result of the write and errors.
 */
public interface TicketView {
    /**
     * random and apdu are what the MAC request is built from.
     */
    void submitTicketCommand(String random, String apdu);

    void showTicketResult(String tac, String flag);

    void showError(String message);

    void submitTicketInfo(String ticketBalance, String cardFaceNo, String cardInnerNo, String cardClass, String cardType,
                          String cityCode, String fileData);

    /**
     * Every field comes as a String, amounts and deadlines included.
     */
    void onCardInfoRead(String faceNo, String innerNo, String cardType, String cityCode, String cardClass,
                        String cardCertifiedCode, String cardUnicode, String validDate, String beforeDeadline, String nowDeadline,
                        String loadBalance, String chargeAmount, String tradeSerial, String random,
                        String loadMac);
}
