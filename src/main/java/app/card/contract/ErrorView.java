package app.card.contract;

/**
 * A view that shows an error or a tip message.
 */
public interface ErrorView {
    void showError(String message);

    void showTip(String message);
}
