/*
 * Notified with a Shareable and an int code whenever that object's state changes.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(Shareable shareable, int state);
}
