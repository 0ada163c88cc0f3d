/*
 * Receives start, completion and failure notices, each for one given TabItem.
 */
package unnamed;

public interface RequestCallback {
  public void onStarted(TabItem forTab);

  public void onCompleted(TabItem forTab);

  public void onFailed(TabItem forTab);
}
