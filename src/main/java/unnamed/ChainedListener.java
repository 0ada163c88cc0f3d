/*
 * Player listener that dispatches a new StallEvent on the adapter's playerEvents bus whenever the
 * adapter reports idle.
 */
package unnamed;

public final class ChainedListener implements PlayerListener {
    public final BitmovinPlayerAdapter host;

    public ChainedListener(BitmovinPlayerAdapter bitmovinPlayerAdapter) {
        this.host = bitmovinPlayerAdapter;
    }

    @Override
    public final void onIdle() {
        DatabaseEventBus databaseEventBus = this.host.playerEvents;
        StallEvent event = new StallEvent();
        // getClass() acts only as a null check. A null bus throws here before any event is
        // dispatched.
        databaseEventBus.getClass();
        databaseEventBus.dispatchEvent(event);
    }
}
