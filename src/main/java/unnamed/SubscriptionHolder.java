/*
 * Ties a subscription observer to a lifecycle. The constructor creates the observer with this
 * holder and registers it, and dispose removes it again.
 */
package unnamed;

public final class SubscriptionHolder implements Disposable4 {
    public final String key;
    public final MediaSource source;
    public final TrackSelectionUpdater callback;
    public final Account lifecycle;
    public final SubscriptionObserver observer;

    public SubscriptionHolder(String key, MediaSource source, TrackSelectionUpdater callback, Account lifecycle) {
        // All four arguments are null-checked before the observer is registered.
        key.getClass();
        source.getClass();
        callback.getClass();
        lifecycle.getClass();
        this.key = key;
        this.source = source;
        this.callback = callback;
        this.lifecycle = lifecycle;
        this.observer = new SubscriptionObserver(this);
        lifecycle.addObserver(this.observer);
    }

    @Override // unnamed.Disposable4
    public final void dispose() {
        this.lifecycle.removeObserver(this.observer);
    }
}
