/*
 * When run, sends one event through the EventDispatcher2 of the player reached from
 * owner.secondary. kind picks the event id: 0 sends 1029, 1 sends 1014, and any other value sends
 * 1010. Each event carries the dispatcher's current event time and a new IllegalStateHandler(12).
 */
package unnamed;

public final class DispatchRunnable2  implements Runnable {
    public final ServiceBridge owner;
    public final int kind;

    /**
     * Always sets kind to 2, so run takes the default branch and sends 1010; d is not stored.
     */
    public DispatchRunnable2(ServiceBridge owner, long d) {
        this.kind = 2;
        this.owner = owner;
    }

    /**
     * e is not stored; only k decides which event run sends.
     */
    public DispatchRunnable2(ServiceBridge owner, Exception e, int k) {
        this.kind = k;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0 : {
                // owner.secondary must be a PlayerListenerSet, or the cast throws
                // ClassCastException when the task runs.
                PlayerListenerSet c = (PlayerListenerSet) this.owner.secondary;
                int version = Util.version;
                EventDispatcher2 eventDispatcher = c.player.eventDispatcher;
                eventDispatcher.sendEvent(eventDispatcher.getEventTime(), 1029, new IllegalStateHandler(12));
                break;
            }
            case 1 : {
                PlayerListenerSet c = (PlayerListenerSet) this.owner.secondary;
                int version = Util.version;
                EventDispatcher2 eventDispatcher = c.player.eventDispatcher;
                eventDispatcher.sendEvent(eventDispatcher.getEventTime(), 1014, new IllegalStateHandler(12));
                break;
            }
            default: {
                PlayerListenerSet c = (PlayerListenerSet) this.owner.secondary;
                int version = Util.version;
                EventDispatcher2 eventDispatcher = c.player.eventDispatcher;
                eventDispatcher.sendEvent(eventDispatcher.getEventTime(), 1010, new IllegalStateHandler(12));
                break;
            }
        }
    }
}
