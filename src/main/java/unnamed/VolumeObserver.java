/*
 * Watches player volume for as long as its scope lives. The constructor makes a scope from the
 * provider and collects the volume flow in it, calling processVolumeChange for each value. dispose
 * cancels that scope, which ends the collection.
 */
package unnamed;

public final class VolumeObserver implements Disposable {

    public PendingJob job;
    public final EventEmitter eventEmitter;
    public final AudioController audioController;
    public final TaskScope scope;

    public VolumeObserver(ScopeProvider scopeProvider, PlayerStore playerStore, EventEmitter eventEmitter, AudioController audioController) {
        this.eventEmitter = eventEmitter;
        this.audioController = audioController;
        this.scope = CommonUtils.createScope(scopeProvider);
        ValueFlow volumeFlow = playerStore.getPlayerState().volume.flow;

        // calls processVolumeChange for every volume update
        FunctionReferenceAdapter onVolumeChange = new FunctionReferenceAdapter(2, this, VolumeObserver.class, "processVolumeChange",
                "processVolumeChange(Lcom/bitmovin/player/core/state/player/Volume;)V", 4, 2);
        // Collection is launched in this scope and lasts until dispose cancels the scope; dispose
        // is the only way this class stops it.
        FlowUtils.collectIn(new OnEachFlow(volumeFlow, onVolumeChange, 1), this.scope);
    }

    @Override
    public void dispose() {
        ScopeUtils.cancel(this.scope, null);
    }
}
