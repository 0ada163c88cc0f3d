/*
 * Disposes its Disposable whenever onCompletion is called, with or without a cause.
 */
package unnamed;

public final class DisposeOnCancelHandler extends CompletableState {

    public final Disposable disposable;

    public DisposeOnCancelHandler(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override public final boolean handlesOnlyCancellation() {
        return false;
    }

    @Override public final void onCompletion(Throwable cause) {
        this.disposable.dispose();
    }
}
