/*
 * Login screen callbacks: either a failure with its code and message, or login success.
 */
package app.card.contract;

public interface LoginView {

    void showFailure(int errorCode, String errorMessage);

    void onLoginSuccess();
}
