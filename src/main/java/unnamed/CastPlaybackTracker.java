/*
 * Reports playback time for a cast session through PlaybackTimeSource. The constructor subscribes
 * an onPlayerState handler reference for CastPlayerStateEvent on the event bus. dispose() removes
 * such a reference through the bus's listener-store dispatcher, and getCurrentTime returns the
 * stored currentTime field.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class CastPlaybackTracker implements PlaybackTimeSource {
    public final PlayerEventBus eventBus;
    /**
     * Starts at 0.0 and is the value getCurrentTime returns.
     */
    public double currentTime = 0.0d;

    public CastPlaybackTracker(PlayerEventBus eventBus) {
        this.eventBus = eventBus;
        // handler reference for player state updates
        EventHandlerReference onPlayerState = new EventHandlerReference(1, this, CastPlaybackTracker.class, "onPlayerState", "onPlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0, 2);
        eventBus.subscribe(Reflection.getOrCreateKotlinClass(CastPlayerStateEvent.class), onPlayerState);
    }

    @Override // unnamed.PlaybackTimeSource
    public final void dispose() {
        // A fresh reference is built for removal instead of reusing the one passed to subscribe.
        EventHandlerReference onPlayerState = new EventHandlerReference(1, this, CastPlaybackTracker.class, "onPlayerState", "onPlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0, 3);
        this.eventBus.listenerStore.dispatcher.removeListener(onPlayerState);
    }

    @Override // unnamed.PlaybackTimeSource
    public final double getCurrentTime() {
        return this.currentTime;
    }
}
