package g.n.a.callbacks;

public interface OrderCallback {

	public abstract void onConfirm(String resCode, String orderNumber, String merId, int amount, String signedata, String signAlgId, String ntfUrl);

	public abstract void onDismiss();
}
