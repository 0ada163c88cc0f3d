/*
 * Declares four no-argument callbacks, for error, cancel, start and stop.
 */
package unnamed;

public interface EventCallback {
    void onError();
    void onCancel();
    void onStart();
    void onStop();
}
