/*
 * Keeps the player store's volume and mute state in line with the current cast session. The
 * constructor launches two collectors in its own scope: one on the playback-state flow and one on
 * the volume-state flow, the latter through processVolumeChange. syncVolume pulls level and mute
 * from the session into the store and emits an event when the mute flag flips. dispose cancels the
 * scope and detaches the volume listener.
 */
package unnamed;

public final class CastVolumeController implements Disposable4 {
    public final CoroutineScope3 scope;
    public final Store store;
    public final EventBus2 eventEmitter;
    public final CastContextHolder castContext;
    public final HuffmanCode listener;
    /**
     * Holds the session's mute flag as of the last syncVolume call; it starts false.
     */
    public boolean isConnected;
    public CastVolumeController(ScopeProvider scopeProvider, Store store, EventBus2 eventEmitter, CastContextHolder castContext) {
        // These getClass calls throw NullPointerException early for any null argument.
        scopeProvider.getClass();
        store.getClass();
        eventEmitter.getClass();
        castContext.getClass();
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.castContext = castContext;
        // The scope must exist before the collectors below are launched into it.
        this.scope = CommonUtils.scopeFrom(scopeProvider);
        this.listener = new HuffmanCode(0, this);
        Launcher.launch(new CollectorWrapper(new SuspendingCollector(store.state().playbackState.flow, 3), new ProcessorFunction(this, null, 3), 1), this.scope);
        StateFlow volumeStateFlow = store.state().volumeState.flow;
        ReceiverSuspendReference mutableReference = new ReceiverSuspendReference(2, this, CastVolumeController.class, "processVolumeChange", "processVolumeChange(Lcom/bitmovin/player/core/state/player/Volume;)V", 4, 0);
        Launcher.launch(new CollectorWrapper(volumeStateFlow, mutableReference, 1), this.scope);
    }

    public final void syncVolume() {
        // With no current session, syncVolume changes nothing.
        CastSession session = ReflectionHelper.getCurrentSession(this.castContext);
        if (session != null) {
            VolumeState volumeState = (VolumeState) this.store.state().volumeState.flow.getValue();
            // A SetVolumeAction is dispatched only when the stored level differs from
            // Hashing.hashOf(session).
            if (volumeState.level != Hashing.hashOf(session)) {
                this.store.dispatch(new SetVolumeAction(Hashing.hashOf(session)));
            }
            // The previous value is kept so the event below fires only on a change. For example,
            // false then true dispatches DefaultRequestHandler, and true then false dispatches
            // UnmutedEvent.
            boolean equals = this.isConnected;
            this.isConnected = session.isMuted();
            // DefaultStore.INSTANCE is dispatched for muted and UnmuteAction for unmuted, and only
            // when the store disagrees with the session.
            if (volumeState.muted != session.isMuted()) {
                if (session.isMuted()) {
                    this.store.dispatch(DefaultStore.INSTANCE);
                } else {
                    this.store.dispatch(UnmuteAction.INSTANCE);
                }
            }
            if (this.isConnected != equals) {
                if (this.isConnected) {
                   this.eventEmitter.dispatchEvent(new DefaultRequestHandler());
                } else {
                    this.eventEmitter.dispatchEvent(new UnmutedEvent());
                }
            }
        }
    }

    @Override
    public final void dispose() {
        // The scope is cancelled first, so the collectors stop before the listener is removed.
        ScopeUtils.cancel(this.scope, null);
        CastSession session = ReflectionHelper.getCurrentSession(this.castContext);
        if (session != null) {
            // checkOnMainThread guards the listener removal with the message "Must be called from
            // the main thread."
            ViewDragCallback.checkOnMainThread("Must be called from the main thread.");
            HuffmanCode l = this.listener;
            if (l != null) {
                session.volumeListeners.remove(l);
            }
        }
    }
}
