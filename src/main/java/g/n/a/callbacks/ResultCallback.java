package g.n.a.callbacks;

public interface ResultCallback {
	public abstract void onDiscountChargeClicked();

	public abstract void onFinish();

	public abstract void onResult(String respType, String respVlaue, String signedata,String chargetime,String status,String errCode);

	public abstract void onCancel();
}
