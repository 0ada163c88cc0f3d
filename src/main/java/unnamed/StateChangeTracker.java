/*
 * Emits audio track and audio quality events through the dispatcher by comparing new state with
 * the fields of this tracker. The constructor resolves a coroutine scope and launches a collector
 * that is given this tracker, and dispose cancels that scope. The stored track state is
 * mergedItems combined with itemKeys by buildCombinedMap. selectedKeys holds the qualities that
 * the new selection is compared against, and dispatchChanges reads these fields without assigning
 * them.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class StateChangeTracker implements Disposable4 {
    public UpdateHandle previousUpdates;
    public final MediaSource store;
    public final PlayerEventForwarder2 dispatcher;
    public final CoroutineScope3 scope;
    public UpdateHandle currentUpdates;
    public Map mergedItems;
    public List itemKeys;
    public List selectedKeys;

    public StateChangeTracker(ScopeProvider scopeProvider, MediaSource store, PlayerEventForwarder2 dispatcher) {
        this.store = store;
        this.dispatcher = dispatcher;
        CoroutineScope3 scope = CommonUtils.resolveResult(scopeProvider);
        this.scope = scope;
        this.mergedItems = MapsKt.emptyMap();
        this.itemKeys = CollectionsKt.emptyList();
        this.selectedKeys = CollectionsKt.emptyList();
        int shifted = 6 << 2;
        Launcher.launch(scope, null, null, new StateChangeCollector(this, null, 2), 3);
    }

    public final void dispatchChanges(Map availableItems, AudioTrack2 selected) {
        Map removed = MapsKt.a(buildCombinedMap(), (Set) availableItems.keySet());
        Map added = MapsKt.a(availableItems, (Set) buildCombinedMap().keySet());
        // The volume is read once, so every volume event sent in this call carries the same value.
        double currentVolume = ((Number) store.controller.getState().volume.flow.getValue()).doubleValue();
        // Each track here produces two events, the removal event followed by a volume event.
        for (AudioTrack2 track : (Set<AudioTrack2>) removed.keySet()) {
            dispatcher.dispatch(new AudioTrackRemovedEvent(track));
            dispatcher.dispatch(new TrackRemovedVolumeEvent(track, currentVolume));
        }
        for (AudioTrack2 track : (Set<AudioTrack2>) added.keySet()) {
            dispatcher.dispatch(new AudioTrackAddedEvent(track));
            dispatcher.dispatch(new TrackAddedVolumeEvent(track, currentVolume));
        }
        // The summary event is sent only when a track was added or removed, and it carries the
        // stored keys first and then the new keys.
        if (!removed.isEmpty() || !added.isEmpty()) {
            dispatcher.dispatch(new AudioTracksChangedEvent(CollectionsKt.toList(buildCombinedMap().keySet()), CollectionsKt.toList(availableItems.keySet())));
        }
        List newQualities;
        // A null selection, a selected track missing from availableItems or a null value all give
        // an empty quality list.
        if (selected != null) {
            Object value = availableItems.get(selected);
            newQualities = (List) (value == null ? CollectionsKt.emptyList() : value);
            if (newQualities == null) {
                newQualities = CollectionsKt.emptyList();
            }
        } else {
            newQualities = CollectionsKt.emptyList();
        }
        // Kotlin minus keeps the elements of the first list that are absent from the second, so
        // each direction yields the entries that list alone holds.
        List removedQualities = CollectionsKt.minus(selectedKeys, newQualities);
        List addedQualities = CollectionsKt.minus(newQualities, selectedKeys);
        for (AudioQuality track : (List<AudioQuality>) removedQualities) {
            dispatcher.dispatch(new AudioQualityRemovedEvent(track));
        }
        for (AudioQuality track : (List<AudioQuality>) addedQualities) {
            dispatcher.dispatch(new AudioQualityAddedEvent(track));
        }
        if (!removedQualities.isEmpty() || !addedQualities.isEmpty()) {
            // The previous qualities come first and the new qualities second.
            dispatcher.dispatch(new AudioQualitiesChangedEvent(this.selectedKeys, newQualities));
        }
    }

    @Override
    public final void dispose() {
        ScopeUtils.cancel(this.scope, null);
    }

    /**
     * Maps every itemKeys entry to an empty list and adds that map to mergedItems with Kotlin
     * plus, where entries on the right win. For example, mergedItems {A:[q1]} with itemKeys [A, B]
     * gives {A:[], B:[]}.
     */
    public final Map buildCombinedMap() {
        Map aggregate = this.mergedItems;
        Iterable list = this.itemKeys;
        // The initial capacity is never below 16.
        LinkedHashMap map = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.k(list)), 16));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            map.put(iterator.next(), CollectionsKt.emptyList());
        }
        return MapsKt.plus(aggregate, map);
    }
}
