/*
 * Callback interface that reports a selected index or a request to refresh.
 */
package g.n.a.callbacks;

public interface PositionCallback {

  void onSelect(int index);
  void onRefresh();
}
