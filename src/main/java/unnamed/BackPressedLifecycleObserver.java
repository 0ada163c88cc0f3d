/*
 * Ties a back-press callback's registration with the dispatcher to a lifecycle. The constructor
 * adds the observer to the lifecycle at once. Each ON_START adds the callback to the dispatcher's
 * list and keeps a cancellable for that registration, ON_STOP cancels that registration, and
 * ON_DESTROY calls cancel(). cancel() also detaches the observer from both the lifecycle and the
 * callback.
 */
package unnamed;

public final class BackPressedLifecycleObserver implements LifecycleEventObserver, Cancellable {

    public final Lifecycle lifecycle;
    public final OnBackPressedCallback callback;
    /**
     * Registration made on the most recent ON_START. It is null before the first start and after
     * cancel(). ON_STOP cancels it but leaves the field set.
     */
    public OnBackPressedCancellable activeCancellable;
    public final OnBackPressedDispatcher dispatcher;

    public BackPressedLifecycleObserver(OnBackPressedDispatcher dispatcher, Lifecycle lifecycle, OnBackPressedCallback callback) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = callback;
        lifecycle.addObserver(this);
    }

    @Override // unnamed.Cancellable
    public final void cancel() {
        this.lifecycle.removeObserver(this);
        // The callback holds this observer as one of its cancellables, so cancel() takes it out of
        // that set as well as out of the lifecycle.
        this.callback.removeCancellable(this);
        OnBackPressedCancellable cancellable = this.activeCancellable;
        if (cancellable != null) {
            cancellable.cancel();
        }
        this.activeCancellable = null;
    }

    @Override // unnamed.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            final OnBackPressedDispatcher dispatcher = this.dispatcher;
            final OnBackPressedCallback callback = this.callback;
            // Throws NullPointerException here if the callback is null, before the dispatcher list
            // is changed.
            callback.getClass();
            dispatcher.onBackPressedCallbacks.add(callback);
            OnBackPressedCancellable cancellable = new OnBackPressedCancellable(dispatcher, callback);
            callback.addCancellable(cancellable);
            // Recomputes the dispatcher's enabled state now. The function set next makes later
            // enabled changes on the callback call updateEnabledCallbacks again.
            dispatcher.updateEnabledCallbacks();
            callback.setEnabledChangedCallback$activity_release(new ActionFunction(0, dispatcher, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 10));
            this.activeCancellable = cancellable;
            return;
        }
        if (event != LifecycleEvent.ON_STOP) {
            if (event == LifecycleEvent.ON_DESTROY) {
                cancel();
            }
        } else {
            OnBackPressedCancellable cancellable = this.activeCancellable;
            if (cancellable != null) {
                cancellable.cancel();
            }
        }
    }
}
