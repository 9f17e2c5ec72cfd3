package g.n.a.callbacks;

public interface ResultCallback {
	public abstract void onPause();

	public abstract void onFinish();

	public abstract void onResult(String respType, String respVlaue, String signedata,String chargetime,String status,String errCode);

	public abstract void onCancel();
}
