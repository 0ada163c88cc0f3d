/*
 * Forwards payload data to the subscription owner's binder, keyed by the media item of the
 * timeline period that the payload belongs to.
 */
package unnamed;

import android.util.Pair;

public final class EventDispatchListener implements PayloadHandler {
    public final ManagedSubscription subscription;

    public EventDispatchListener(ManagedSubscription managedSubscription) {
        this.subscription = managedSubscription;
    }

    @Override // unnamed.PayloadHandler
    public final void handlePayload(int i, EventRecord eventRecord, PayloadPart loadInfo, PayloadPart payload) {
        Object obj = payload.data;
        // A payload without data is ignored.
        if (obj != null) {
            Timeline timeline = eventRecord.timeline;
            timeline.getClass();
            MediaTimeline mediaTimeline = Logger6.findMediaTimeline(timeline, payload.periodId);
            // If no media timeline is found for the period, there is no key to use, so the payload
            // is dropped.
            if (mediaTimeline == null) {
                return;
            }
            ClassBinder binder = this.subscription.owner;
            ConfigSource mediaItem = mediaTimeline.mediaItem;
            mediaItem.getClass();
            String key = ObjectEquality.keyOf(mediaItem);
            // An android.util.Pair gets a pair wrapper; any other object gets a single-value
            // wrapper.
            ValueWrapper valueWrapper = obj instanceof Pair ? new PairValue(obj) : new SingleValue(obj);
            binder.unregister(new MapEntryEvent(key, valueWrapper));
        }
    }
}
