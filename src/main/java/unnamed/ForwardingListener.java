/*
 * Passes each ResponseEvent unchanged to the delegate's callback; delegate must be set before
 * onResult.
 */
package unnamed;

public final class ForwardingListener extends ModifierNode implements ResponseListener {
    public Function1Adapter delegate;

    @Override
    public final void onResult(ResponseEvent result) {
        this.delegate.callback.invoke(result);
    }
}
