/*
 * Callback interface with four notifications; onResult passes the card numbers, amounts, payment
 * channel and discount, all as strings.
 */
package g.n.a.callbacks;

public interface ResultCallback {
	public abstract void onDiscountChargeClicked();

	public abstract void onFinish();

	public abstract void onResult(String cardFaceNo, String cardInnerNo, String tradeMoney,String payChannel,String payPrice,String discountNo);

	public abstract void onCancel();
}
