/*
 * Forwards playback progress to the active cast media client and then posts an event for the
 * session.
 */
package unnamed;

public final class ProgressObserver implements ProgressListener {
    public final BusRegistry task;

    public ProgressObserver(BusRegistry busRegistry) {
        this.task = busRegistry;
    }

    /**
     * Does nothing when the task is disabled or has no session or media client. The position is
     * divided by 1000.0, so 2500 becomes 2.5.
     */
    @Override
    public final void onProgressUpdated(long j, long j2) {
        BusRegistry busRegistry = this.task;
        CastSession castSession = busRegistry.castSession;
        if (busRegistry.isDisabled) {
            castSession = null;
        }
        if (castSession != null) {
            CastMediaClient castMediaClient = ReflectionHelper.getCastMediaClient(castSession);
            if (castMediaClient != null) {
                BusRegistry.reportProgress(busRegistry, castMediaClient, j / 1000.0d, null, null, 12);
                busRegistry.eventBus.post(new AudioTrackEvent(busRegistry.sessionId));
            }
        }
    }
}
