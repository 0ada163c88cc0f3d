/*
 * Subscribes two ListEventLambda listeners on an EventBus at construction, one for
 * ListResultEventB events and one for GetAvailableAudio events, each built with this registration
 * and a different index. dispose detaches both from the bus's subscriber registry, and the
 * PlayerStore is kept as owner.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class EventBusRegistration implements Disposable4 {
    public final ListEventLambda aoListener;
    public final ListEventLambda coListener;
    public final EventBus eventBus;
    public final PlayerStore owner;

    public EventBusRegistration(PlayerStore playerStore, EventBus eventBus2) {
        this.owner = playerStore;
        this.eventBus = eventBus2;
        this.coListener = new ListEventLambda(this, 1);
        this.aoListener = new ListEventLambda(this, 0);
        // Registration happens in the constructor, so the listeners can receive events as soon as
        // the object exists and keep receiving them until dispose removes them.
        eventBus.register(Reflection.getOrCreateKotlinClass(ListResultEventB.class), this.coListener);
        eventBus.register(Reflection.getOrCreateKotlinClass(GetAvailableAudio.class), this.aoListener);
    }

    @Override
    public void dispose() {
        this.eventBus.registry.subscribers.removeListener(this.aoListener);
        this.eventBus.registry.subscribers.removeListener(this.coListener);
    }
}
