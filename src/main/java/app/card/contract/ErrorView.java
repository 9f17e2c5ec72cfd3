package app.card.contract;

/**
 * A view that shows the success message, or a tip when the change fails.
 */
public interface ErrorView {
    void showSuccess(String message);

    void showTip(String message);
}
