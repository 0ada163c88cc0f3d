/*
 * Registers a listener with an Account on construction and unregisters it on dispose, so events
 * reach the listener until dispose is called.
 */
package unnamed;

public final class ManagedSubscription
implements Disposable4 {
    public final Account bus;
    public final EventDispatchListener subscriber;
    public final PlayerStore owner;

    public ManagedSubscription(PlayerStore playerStore, SourceProvider sourceProvider, Account account) {
        // Each getClass call acts as a null check and throws NullPointerException on null. The
        // source provider is checked but never stored.
        playerStore.getClass();
        sourceProvider.getClass();
        account.getClass();
        this.owner = playerStore;
        this.bus = account;
        // The listener receives this subscription as its argument.
        this.subscriber = new EventDispatchListener(this);
        account.register(this.subscriber);
    }

    @Override
    public final void dispose() {
        this.bus.unregister(this.subscriber);
    }
}
