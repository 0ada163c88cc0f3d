/*
 * Single-method callback with no arguments or result, run when an event occurs.
 */
package unnamed;

public interface Callback {

    public abstract void onEvent();
}
