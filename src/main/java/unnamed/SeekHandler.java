/*
 * Routes seek requests to the right player. Live sources are refused with an error event, a
 * Connected cast session sends the seek to the fallback player, and otherwise the primary player
 * seeks.
 */
package unnamed;

public final class SeekHandler implements SeekController {
    public final PlayerStore playerSession;
    public final EventBus2 eventBus;
    public final EventSink primaryPlayer;
    public final EventSink fallbackPlayer;

    /**
     * All arguments except fallbackPlayer are null-checked, and fallbackPlayer may be null.
     * serviceTypeBus, sourceProvider and trackSelectionStore are checked but not kept.
     */
    public SeekHandler(PlayerStore playerStore, ServiceTypeBus serviceTypeBus, SourceProvider sourceProvider, EventBus2 eventBus2, TrackSelectionStore trackSelectionStore, EventSink primaryPlayer, EventSink fallbackPlayer) {
        playerStore.getClass();
        serviceTypeBus.getClass();
        sourceProvider.getClass();
        eventBus2.getClass();
        trackSelectionStore.getClass();
        primaryPlayer.getClass();
        this.playerSession = playerStore;
        this.eventBus = eventBus2;
        this.primaryPlayer = primaryPlayer;
        this.fallbackPlayer = fallbackPlayer;
    }

    @Override // unnamed.SeekController
    public final void seek(ClickTarget target, double position) {
        // Only a source that is both active and live is refused; an inactive live source falls
        // through to the normal seek path.
        if (target.isActive() && ((LiveSource) target).isLive()) {
            EventDispatcher dispatcher = this.eventBus;
            dispatcher.getClass();
            dispatcher.dispatch(new PlayerErrorEvent(PlayerErrorCode.IncorrectApiUsage, "Seeking is only allowed in VoD sources."));
            return;
        }
        if (this.playerSession.current().castState.connection.getValue() == ConnectionState.Connected) {
            EventSink fallback = this.fallbackPlayer;
            // Without a fallback player, a seek during a connected cast session is silently
            // dropped.
            if (fallback != null) {
                fallback.seekTo(target, position);
            }
            return;
        }
        this.primaryPlayer.seekTo(target, position);
    }
}
