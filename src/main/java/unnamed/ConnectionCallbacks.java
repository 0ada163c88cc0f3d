/*
 * Callbacks fired when a connection starts, stops or is reset.
 */
package unnamed;

public abstract interface ConnectionCallbacks {
  public abstract void onStart();

  public abstract void onStop();

  public abstract void onReset();
}
