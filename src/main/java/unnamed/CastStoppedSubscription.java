/*
 * Ties a handler named onCastStopped on this object to CastStoppedEvent on the given bus, for as
 * long as the subscription lives.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class CastStoppedSubscription implements Disposable4 {
    public final EventBus2 player;
    public final EventSink events;

    public CastStoppedSubscription(EventBus2 player, EventSink events) {
        this.player = player;
        this.events = events;
        player.subscribe(Reflection.getOrCreateKotlinClass(CastStoppedEvent.class),
                new EventHandlerRef(1, this, CastStoppedSubscription.class, "onCastStopped",
                        "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0, 28));
    }

    @Override
    public void dispose() {
        // Unsubscribing builds a fresh handler reference that names the same receiver and method,
        // rather than reusing the one made in the constructor.
        EventHandlerRef handler = new EventHandlerRef(1, this, CastStoppedSubscription.class,
                "onCastStopped",
                "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0, 29);
        player.unsubscribe(handler);
    }
}
