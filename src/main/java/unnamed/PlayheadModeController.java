/*
 * Follows the player state's playhead mode while the controller lives. The constructor resolves a
 * coroutine scope and launches a collector that hands each emitted mode to
 * processPlayheadModeChange. dispose cancels that scope, which ends the collection.
 */
package unnamed;

public final class PlayheadModeController implements Disposable4 {
    public final ConfigStore configStore;
    public final Account eventStore;
    public final PlayerStore store;
    public final CoroutineScope3 scope;
    public Request playheadSubscription;
    public final EventBus2 sourceStore;
    public final SourceProvider trackStore;

    public PlayheadModeController(ScopeProvider scopeProvider, PlayerStore store, EventBus2 sourceStore, SourceProvider trackStore, Account account, ConfigStore configStore) {
        this.store = store;
        this.sourceStore = sourceStore;
        this.trackStore = trackStore;
        this.eventStore = account;
        this.configStore = configStore;
        this.scope = CommonUtils.resolveResult(scopeProvider);
        // Collection starts during construction, so the stores must be assigned before this line.
        FlowLauncher.launch(new CollectAction(store.getState().playheadMode.flow, new ReceiverSuspendReference(2, this, PlayheadModeController.class, "processPlayheadModeChange", "processPlayheadModeChange(Lcom/bitmovin/player/core/state/playback/PlayheadMode;)V", 4, 4), 1), this.scope);
    }

    @Override
    public final void dispose() {
        CoroutineScopeUtils.cancel(this.scope, null);
    }
}
