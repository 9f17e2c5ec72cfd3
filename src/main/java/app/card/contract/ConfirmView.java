/*
 * Callbacks for a confirm screen: a message, success, a result text and hiding loading.
 */
package app.card.contract;

public interface ConfirmView {

    void showMessage(String message);

    void onSuccess();

    void showResult(String result);

    void hideLoading();
}
