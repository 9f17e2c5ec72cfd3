/*
 * Callback interface that reports either a confirmed order with its details or a dismissal.
 */
package g.n.a.callbacks;

public interface OrderCallback {

	public abstract void onConfirm(String priceInfo, String cardClass, String payChannel, int amount, String oldMonths, String newMonths, String discountNo);

	public abstract void onDismiss();
}
