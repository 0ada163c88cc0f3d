/*
 * Sends one of two events through the dispatcher of the player owned by the wrapped listener set.
 * Which event is sent depends on the constructor that built the runnable.
 */
package unnamed;

public final class StatusUpdateRunnable implements Runnable {
    public final ListenerWrapper holder;
    public final int kind;

    /**
     * The int, long and exception arguments are not stored; only the constructor choice, kind 0 or
     * 1, reaches run().
     */
    public StatusUpdateRunnable(int i, long j, ListenerWrapper listenerWrapper) {
        this.kind = 0;
        this.holder = listenerWrapper;
    }

    public StatusUpdateRunnable(ListenerWrapper listenerWrapper, Exception e) {
        this.kind = 1;
        this.holder = listenerWrapper;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ListenerWrapper listenerWrapper = this.holder;
        PlayerListenerSet listenerSet = (PlayerListenerSet) listenerWrapper.target;
        int apiLevel = DeviceInfo.API_LEVEL;
        EventDispatcher2 eventDispatcher = listenerSet.player.dispatcher;
        switch (i) {
            case 0:
                // Kind 0 stamps the event with the time for the tracker's current period; kind 1
                // uses the dispatcher's current event time.
                eventDispatcher.sendEvent(eventDispatcher.eventTimeFor((PeriodKey) eventDispatcher.periodTracker.currentPeriod), 1021, new IllegalStateHandler(12));
                return;
            default:
                eventDispatcher.sendEvent(eventDispatcher.currentEventTime(), 1030, new IllegalStateHandler(12));
                return;
        }
    }
}
