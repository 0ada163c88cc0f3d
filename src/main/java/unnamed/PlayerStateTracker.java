/*
 * Keeps a PlayerStore in step with a player session and emits matching events on an EventBus2. The
 * constructor registers a listener on the session, then replays the current play-when-ready flag,
 * suppression reason and playback state through applyPlaybackState and onPlayerStateChanged. Each
 * method reads whether the store's status is active before dispatching, and uses that earlier
 * reading to choose play, pause or stall events. dispose unregisters the listener.
 */
package unnamed;

public final class PlayerStateTracker implements Disposable4
{
    public final PlayerStore playerStore;
    public final EventBus2 eventSink;

    /**
     * Set on the first state 3 and never cleared, so FallbackRenderer is dispatched at most once
     * per tracker.
     */
    public boolean hasStartedPlayback;

    public final Account sessionState;
    public final PlayerEventListener listener;

    public PlayerStateTracker(PlayerStore playerStore, EventBus2 eventSink, Account sessionState)
    {
        super();
        this.playerStore = playerStore;
        this.eventSink = eventSink;
        this.sessionState = sessionState;
        this.listener = new PlayerEventListener(this);
        sessionState.addListener(listener);

        final boolean playWhenReady = (Boolean) sessionState.query(new PlayerLambda(sessionState, 13));
        final int stateFromSession = sessionState.getPlaybackState();
        final int suppressionReason = ((Number) sessionState.query(new PlayerLambda(sessionState, 6))).intValue();
        applyPlaybackState(stateFromSession, suppressionReason, playWhenReady);
        onPlayerStateChanged(sessionState.getPlaybackState());
    }

    public final void onPlayerStateChanged(final int playbackState)
    {
        final PlayerStore store = playerStore;
        final boolean isPlaying = HexEncoder.isActive((PlaybackState3) store.getState().status.flow.getValue());

        // Only states 2, 3 and 4 change the store; other values are ignored.
        if (playbackState != 3)
        {
            if (playbackState == 2)
            {
                final Request playbackInteractionReason = (Request) store.getState().lastRequest.flow.getValue();
                boolean shouldSuppress;
                // An InternalRequest always lets state 2 mark the store Stalled; a SeekRequest or
                // TimeShift does so only when its origin is Internal.
                if (!(playbackInteractionReason instanceof InternalRequest))
                {
                    if (playbackInteractionReason instanceof SeekRequest)
                    {
                        shouldSuppress = ((SeekRequest) playbackInteractionReason).origin != SuppressionOrigin.Internal;
                    }
                    else if (playbackInteractionReason instanceof TimeShift)
                    {
                        shouldSuppress = ((TimeShift) playbackInteractionReason).origin != SuppressionOrigin.Internal;
                    }
                    else
                    {
                        // Any other request type is reported through noBranchMatched, and the
                        // state change is dropped.
                        IllegalStateHandler.noBranchMatched();
                        return;
                    }

                    if (shouldSuppress)
                    {
                        return;
                    }
                }
                // Stalled is dispatched only while the store status is active.
                if (isPlaying)
                {
                    store.dispatch(new PlaybackStateChange(PlaybackState3.Stalled));
                }
            }
            else if (playbackState == 4)
            {
                store.dispatch(new PlaybackStateChange(PlaybackState3.Finished));
            }
        }
        else
        {
            if (!hasStartedPlayback)
            {
                hasStartedPlayback = true;
                final FallbackRenderer renderer = new FallbackRenderer();
                eventSink.dispatchEvent(renderer);
            }
            if (isPlaying)
            {
                store.dispatch(new PlaybackStateChange(PlaybackState3.Playing));
            }
        }
    }

    public final void applyPlaybackState(int playbackState, int suppressionReason, boolean playWhenReady)
    {
        final PlayerStore store = playerStore;
        final boolean isPlaying = HexEncoder.isActive((PlaybackState3) store.getState().status.flow.getValue());

        // A nonzero reason selects its SuppressionReason: 1 gives TransientAudioFocusLoss, 2 gives
        // UnsuitableAudioRoute, anything else gives Unknown plus an error event. Reason 0 with
        // play-when-ready off gives Paused.
        if (!playWhenReady || suppressionReason != 0)
        {
            StoreAction stateResponse;
            if (suppressionReason != 0)
            {
                if (suppressionReason != 1)
                {
                    if (suppressionReason != 2)
                    {
                        stateResponse = new SetPlaybackSuppressed(SuppressionReason.Unknown);
                        eventSink.dispatchEvent(new ErrorInfo(ErrorCategory.General, "Unknown playback suppression reason detected"));
                    }
                    else
                    {
                        stateResponse = new SetPlaybackSuppressed(SuppressionReason.UnsuitableAudioRoute);
                    }
                }
                else
                {
                    stateResponse = new SetPlaybackSuppressed(SuppressionReason.TransientAudioFocusLoss);
                }
            }
            else
            {
                stateResponse = new PlaybackStateChange(PlaybackState3.Paused);
            }
            store.dispatch(stateResponse);
            // isPlaying was read before the dispatch above, so the pause event with the current
            // position goes out only if the store had been active.
            if (isPlaying)
            {
                final PauseEvent pauseCommand = new PauseEvent(((Number) store.getState().position.flow.getValue()).doubleValue());
                eventSink.dispatchEvent(pauseCommand);
            }
        }
        else
        {
            store.dispatch(new PlaybackStateChange(PlaybackState3.Play));
            // The play event goes out only when the store was not already active, and Playing
            // follows at once when the state is 3.
            if (!isPlaying)
            {
                final PlayEvent2 playCommand = new PlayEvent2(((Number) store.getState().position.flow.getValue()).doubleValue());
                eventSink.dispatchEvent(playCommand);
            }
            if (playbackState == 3)
            {
                store.dispatch(new PlaybackStateChange(PlaybackState3.Playing));
            }
        }
    }

    @Override
    public final void dispose()
    {
        // The store and the event sink are left unchanged; only the flag and the listener
        // registration change.
        isDisposed = true;
        sessionState.removeListener(listener);
    }

    public boolean isDisposed;
}
