/*
 * Forwards timeline changes to one of two targets picked by kind: a DashSource gets the timeline
 * directly, any other kind treats the target as an EntryHolder. The holder keeps the latest
 * timeline while not stopped and launches one StateUpdateLambda in its scope once its media item
 * appears as a non-placeholder.
 */
package unnamed;

public final class EventDispatchAdapter implements PlayerListener {
    public final int kind;
    public final Disposable4 target;

    public EventDispatchAdapter(Disposable4 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        int kind = this.kind;
        final Disposable4 target = this.target;
        // Fails with a NullPointerException on a null timeline before any target sees it.
        timeline.getClass();
        switch (kind) {
            case 0:
                ((DashSource) target).updateTimeline(timeline);
                return;
            default:
                EntryHolder holder = (EntryHolder) target;
                if (holder.stopped) {
                    return;
                }
                holder.timeline = timeline;
                if (holder.timelineReady) {
                    return;
                }
                MediaTimeline mediaItem = Logger6.findMediaTimeline(timeline, holder.mediaId);
                if (mediaItem == null) {
                    return;
                }
                boolean isPlaceholder = mediaItem.isPlaceholder;
                // Once timelineReady is set, later calls only store the timeline and return before
                // the lookup, so the update is not launched again while the flag stays set.
                holder.timelineReady = !isPlaceholder;
                if (isPlaceholder) {
                    return;
                }
                Launcher.launch(holder.scope, null, null, new StateUpdateLambda(holder, null, 0), 3);
                return;
        }
    }
}
