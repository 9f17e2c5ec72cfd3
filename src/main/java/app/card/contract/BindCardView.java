/*
 * View side of card binding: it supplies the entered holder details and receives the code, failure
 * and result outcomes.
 */
package app.card.contract;

public interface BindCardView {
    String getIdCard();

    String getAliasCardNo();

    String getName();

    void showMessage(String message);

    void showFailure(int errorCode, String errorMessage);

    void onSuccess();

    void showResult(String message);
}
