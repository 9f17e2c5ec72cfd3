/*
 * Callbacks for an NFC operation screen: messages, success, a result text and an error.
 */
package app.card.contract;

public interface NfcOperationView {
    void showMessage(String message);

    void onSuccess();

    void showResult(String message);

    void showError(String error);
}
