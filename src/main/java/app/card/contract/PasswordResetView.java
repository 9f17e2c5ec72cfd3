/*
 * PasswordResetPresenter reports the code request through onSuccess or showMessage, and the reset
 * itself through showSuccess or showError.
 */
package app.card.contract;

public interface PasswordResetView {

    void showMessage(String message);

    void onSuccess();

    void showSuccess(String message);

    void showError(String message);
}
