/*
 * Callback with three entry points: a disposable handle, a success value and an error.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(DisposableHandle handle);

    void onSuccess(Object value);

    void onError(Throwable error);
}
