package app.card.contract;

/**
 * The monthly-ticket screen as the NFC presenter sees it: the card's ticket data, the command for
 * the MAC request, the card read before the write, the result of the write and errors.
 */
public interface TicketView {
    void submitTicketCommand(String random, String apdu);

    void showTicketResult(String tac, String flag);

    void showError(String message);

    void submitTicketInfo(String orderNum, String cardFaceNo, String cardInnerNo, String cardGrade, String cardClass,
                          String cityCode, String track);

    void onCardInfoRead(String faceNo, String innerNo, String cardBalance, String cardTypeCode, String cardClass,
                        String orderStatus, String mac, String cardSeries, String beforeDeadline, String nowDeadline,
                        String time, String chargeNumOrSeries, String encryBeforeData, String encryAfterData,
                        String encryData);
}
