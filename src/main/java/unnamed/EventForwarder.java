/*
 * PlaybackListener that ignores every playback callback except onEvent. onEvent wraps each
 * SourceEvent in an EventWrapper and dispatches it on the event bus while active is true. The
 * player handle and the time-shift object are only stored.
 */
package unnamed;

public final class EventForwarder implements PlaybackListener {
    public boolean active;
    public final MediaPlayerHandle mediaPlayerHandle;
    public final EventBus2 eventBus;
    public final TimeShiftable timeShiftable;

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(final double n) {
    }

    @Override
    public final void onMediaItem(final MediaItem2 mediaItem2) {
    }

    @Override
    public final void onEvent(final SourceEvent sourceEvent) {
        // The lock makes the check of active and the dispatch one step with respect to other code
        // synchronized on this object. active starts false.
        synchronized (this) {
            if (this.active) {
                final EventBus2 eventBus = this.eventBus;
                final EventWrapper eventWrapper = new EventWrapper(sourceEvent);
                eventBus.getClass();
                eventBus.dispatchEvent(eventWrapper);
            }
        }
    }

    @Override
    public final void onTimeChanged(final double n) {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onPositionChanged(final double n) {
    }

    @Override
    public final void onDurationChanged(final double n) {
    }

    public EventForwarder(final MediaPlayerHandle mediaPlayerHandle, final EventBus2 eventBus, final TimeShiftable timeShiftable) {
        // getClass rejects a null eventBus or timeShiftable with NullPointerException, while
        // mediaPlayerHandle is not checked.
        eventBus.getClass();
        timeShiftable.getClass();
        this.mediaPlayerHandle = mediaPlayerHandle;
        this.eventBus = eventBus;
        this.timeShiftable = timeShiftable;
    }

    @Override
    public final void onStop() {
    }
}
