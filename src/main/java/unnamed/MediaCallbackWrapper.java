/*
 * Routes media-client callbacks to one of four targets chosen by kind, casting the stored target
 * each time. Kind 0 passes errors, client changes and track lists to a BusRegistry, and kind 1
 * keeps a CastMediaQueue's id list, id-to-index map and item cache in step with queue messages.
 * Kind 2 records status and request events in an analytics session, and kind 3 asks a
 * MediaStateListener to refresh. Whenever a queue message names an id that the index map does not
 * hold, the queue is reloaded instead of patched.
 */
package unnamed;

import android.util.Log;
import android.util.SparseIntArray;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MediaCallbackWrapper extends MediaClientCallback {
    /**
     * The kind selects the role. Each callback's cast assumes the target's type matches, so a
     * mismatch fails with ClassCastException at the first callback that kind handles.
     */
    public final int kind;
    public final Object target;

    public MediaCallbackWrapper(CastSessionWrapper castSession) {
        super();
        this.kind = 2;
        // A null session is rejected here, before any kind 2 callback casts the target.
        Objects.requireNonNull(castSession);
        this.target = castSession;
    }

    /**
     * Callers may pass any kind; kinds 0, 1 and 3 can be created only through this constructor.
     */
    public MediaCallbackWrapper(int i, Object imageReference) {
        super();
        this.kind = i;
        this.target = imageReference;
    }

    /**
     * Only kind 3 reacts to ad-break, metadata and preload updates. Other kinds ignore them and do
     * not call the base class.
     */
    @Override
    public void onAdBreakStatusUpdated() {
        switch (this.kind) {
            case 3:
                ((MediaStateListener) this.target).refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMediaError(MediaError mediaError) {
        switch (this.kind) {
            case 0:
                // The error is reported as multi-line text built from three of its fields, with
                // indentation removed by trimIndent, and sent on the registry's error bus as
                // RemotePlaybackFailed.
                int kind = mediaError.a;
                String str = mediaError.c;
                ((BusRegistry) this.target).errorBus.dispatchError(new ErrorInfo(ErrorCategory.RemotePlaybackFailed, StringsKt.trimIndent("\n        A media error occurred on the connected cast-compatible device:\n        Reason: " + mediaError.d + "\n        Type: " + kind + "\n        Detailed error code: " + str + "\n\n        See https://developers.google.com/android/reference/com/google/android/gms/cast/MediaError for details.\n        ")));
                break;
            default:
                super.onMediaError(mediaError);
                break;
        }
    }

    @Override
    public void onMetadataUpdated() {
        switch (this.kind) {
            case 3:
                ((MediaStateListener) this.target).refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreloadStatusUpdated() {
        switch (this.kind) {
            case 3:
                ((MediaStateListener) this.target).refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onQueueStatusUpdated() {
        switch (this.kind) {
            case 0:
                BusRegistry busRegistry = (BusRegistry) this.target;
                // A released registry is left alone; otherwise its listener is given the session's
                // current client.
                if (!busRegistry.released) {
                    busRegistry.clientListener.onClientChanged(MediaClients.fromSession(busRegistry.session));
                    break;
                }
                break;
            case 3:
                ((MediaStateListener) this.target).refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStatusUpdated() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                BusRegistry busRegistry = (BusRegistry) obj;
                DatabaseEventBus databaseEventBus = busRegistry.eventBus;
                if (!busRegistry.released) {
                    CastMediaClient castMediaClient = MediaClients.fromSession(busRegistry.session);
                    // The listener is notified before the null check, so it is also called when
                    // the session has no client.
                    busRegistry.clientListener.onClientChanged(castMediaClient);
                    if (castMediaClient != null) {
                        Iterable audioTracks = HttpRequest2.getAudioTracks(castMediaClient.getMediaStatus());
                        ArrayList audioTrackList = new ArrayList(CollectionsKt.k(audioTracks));
                        for (MediaTrack track : (Iterable<MediaTrack>) audioTracks) {
                            // Labels fall back from track.e to track.f and finally to track.a as a
                            // string. Text tracks below use the same chain.
                            String label = track.e;
                            if (label == null) {
                                label = track.f;
                                if (label == null) {
                                    label = String.valueOf(track.a);
                                }
                            }
                            audioTrackList.add(new AudioTrack2(track.c, label, String.valueOf(track.a), false, track.f, CollectionsKt.emptyList()));
                        }
                        // Audio tracks are published first, then text tracks, and only then are
                        // the selections resolved against the lists just built.
                        databaseEventBus.dispatch(new AudioTracksEvent((AudioTrack2[]) audioTrackList.toArray(new AudioTrack2[0])));
                        Iterable textTracks = HttpRequest2.getTextTracks(castMediaClient.getMediaStatus());
                        ArrayList textTrackList = new ArrayList(CollectionsKt.k(textTracks));
                        for (MediaTrack track : (Iterable<MediaTrack>) textTracks) {
                            String label = track.e;
                            if (label == null) {
                                label = track.f;
                                if (label == null) {
                                    label = String.valueOf(track.a);
                                }
                            }
                            textTrackList.add(new TextTrackInfo(track.c, track.d, label, String.valueOf(track.a), track.f, CollectionsKt.emptyList(), false, false));
                        }
                        databaseEventBus.dispatch(new TextTracksEvent((TextTrackInfo[]) textTrackList.toArray(new TextTrackInfo[0])));
                        TextTrackInfo textTrackInfo = (TextTrackInfo) HttpRequest2.findSelectedTrack(castMediaClient.getMediaStatus(), textTrackList);
                        // A missing text selection becomes TextTrackDefaults.OFF, while the audio
                        // selection is passed exactly as found.
                        BusRegistry.updateState(busRegistry, castMediaClient, null, textTrackInfo == null ? TextTrackDefaults.OFF : textTrackInfo, (AudioTrack2) HttpRequest2.findSelectedTrack(castMediaClient.getMediaStatus(), audioTrackList), 2);
                        // playerState is read only after updateState has run, so the dispatched
                        // event carries whatever that call left there.
                        PlayerState playerState = busRegistry.playerState;
                        databaseEventBus.dispatch(new AudioTrackEvent(playerState));
                        break;
                    }
                }
                break;
            case 1:
                CastMediaQueue mediaQueue = (CastMediaQueue) obj;
                long sessionId = mediaQueue.currentMediaSessionId();
                // Only a change of media session id resets the queue, and a new id of 0 resets it
                // without reloading. Example: 7 to 8 resets and reloads, while 7 to 0 only resets.
                if (sessionId != mediaQueue.mediaSessionId) {
                    mediaQueue.mediaSessionId = sessionId;
                    mediaQueue.reset();
                    if (mediaQueue.mediaSessionId != 0) {
                        mediaQueue.reloadQueue();
                        break;
                    }
                }
                break;
            case 2:
                CastSessionWrapper castSession = (CastSessionWrapper) obj;
                CastMediaClient remoteMediaClient = castSession.remoteMediaClient;
                CastMediaStatus mediaStatus = remoteMediaClient != null ? remoteMediaClient.getMediaStatus() : null;
                AnalyticsHandle analytics = castSession.analytics;
                if (analytics != null && mediaStatus != null) {
                    AnalyticsSession analyticsSession = ((BrightDataProxy) analytics.delegate).getOrCreateSession();
                    StatusEvent statusEvent = new StatusEvent(new Shader2(mediaStatus));
                    StatusEvent pending = analyticsSession.pendingStatusEvent;
                    // A pending status event whose state is 2 is kept. Otherwise the new event,
                    // tagged with the session id, replaces it, so at most one status event waits.
                    if (pending == null || pending.state != 2) {
                        statusEvent.sessionId = analyticsSession.sessionId;
                        analyticsSession.pendingStatusEvent = statusEvent;
                    }
                    break;
                }
                break;
            // Kind 3 and any other unmatched kind refresh the listener here, while the other
            // callbacks react only to kind 3.
            default:
                ((MediaStateListener) obj).refresh();
                break;
        }
    }

    @Override
    public void zza(String str, long j, int i, long j2, long j3) {
        switch (this.kind) {
            case 2:
                CastSessionWrapper castSession = (CastSessionWrapper) this.target;
                AnalyticsHandle analytics = castSession.analytics;
                if (analytics != null) {
                    AnalyticsSession analyticsSession = ((BrightDataProxy) analytics.delegate).getOrCreateSession();
                    MediaRequestInfo requestInfo = new MediaRequestInfo(str);
                    requestInfo.requestId = j;
                    requestInfo.requestType = i;
                    requestInfo.startTime = j2;
                    requestInfo.endTime = j3;
                    // Unlike status events, request events accumulate in the session's list, each
                    // carrying the request's id, type, start and end times and the session id.
                    MediaRequestEvent requestEvent = new MediaRequestEvent(requestInfo);
                    requestEvent.sessionId = analyticsSession.sessionId;
                    analyticsSession.requestEvents.add(requestEvent);
                    break;
                }
                break;
            default:
                super.zza(str, j, i, j2, j3);
                break;
        }
    }

    @Override
    public void zzb(int[] iArr) {
        switch (this.kind) {
            case 1:
                CastMediaQueue mediaQueue = (CastMediaQueue) this.target;
                ArrayList e = IntLists.toList(iArr);
                // An identical id list changes nothing. A different one drops cached items and
                // pending ids, replaces the list, rebuilds the index and reports a full recreation
                // before the general change.
                if (!mediaQueue.itemIds.equals(e)) {
                    mediaQueue.notifyWillChange();
                    mediaQueue.itemCache.evictAll();
                    mediaQueue.pendingItemIds.clear();
                    mediaQueue.itemIds = e;
                    mediaQueue.rebuildIndex();
                    mediaQueue.notifyRecreated();
                    mediaQueue.notifyChanged();
                    break;
                }
                break;
            default:
                super.zzb(iArr);
                break;
        }
    }

    @Override
    public void zzc(int[] iArr, int i) {
        switch (this.kind) {
            case 1:
                CastMediaQueue mediaQueue = (CastMediaQueue) this.target;
                // The insert position is the anchor id's current index, so new ids go before that
                // item, and an anchor of 0 appends. Example: ids [10, 20, 30] with [40] inserted
                // before 20 (index 1) give [10, 40, 20, 30]. An unknown anchor reloads the queue
                // instead.
                if (i != 0) {
                    i = mediaQueue.indexById.get(i, -1);
                    if (i == -1) {
                        mediaQueue.reloadQueue();
                        return;
                    }
                } else {
                    i = mediaQueue.itemIds.size();
                }
                int length = iArr.length;
                ((CastMediaQueue) this.target).notifyWillChange();
                CastMediaQueue mediaQueue2 = (CastMediaQueue) this.target;
                // The index map is rebuilt straight after the insert because the position of every
                // later item has shifted.
                mediaQueue2.itemIds.addAll(i, IntLists.toList(iArr));
                mediaQueue2.rebuildIndex();
                // Callbacks are iterated while holding the callbacks list's lock, as in the
                // removal path.
                synchronized (mediaQueue2.callbacks) {
                    Iterator it = mediaQueue2.callbacks.iterator();
                    while (it.hasNext()) {
                        ((QueueCallback) it.next()).onItemsInserted();
                    }
                }
                mediaQueue2.notifyChanged();
                break;
            default:
                super.zzc(iArr, i);
                break;
        }
    }

    @Override
    public void zzd(int[] iArr) {
        switch (this.kind) {
            case 1:
                CastMediaQueue mediaQueue = (CastMediaQueue) this.target;
                ArrayList arrayList = new ArrayList();
                int length = iArr.length;
                for (int i = 0; i < length; i++) {
                    int i2 = iArr[i];
                    // Cache entries are dropped as each id is checked, so ids handled before an
                    // unknown one stay evicted even though the queue is then reloaded.
                    mediaQueue.itemCache.remove(i2);
                    int i3 = mediaQueue.indexById.get(i2, -1);
                    if (i3 != -1) {
                        arrayList.add(Integer.valueOf(i3));
                    } else {
                        mediaQueue.reloadQueue();
                        return;
                    }
                }
                // Listeners receive the affected indices in ascending order, whatever order the
                // ids arrived in.
                Collections.sort(arrayList);
                CastMediaQueue mediaQueue2 = (CastMediaQueue) this.target;
                mediaQueue2.notifyWillChange();
                mediaQueue2.notifyItemsUpdated(IntLists.toIntArray(arrayList));
                mediaQueue2.notifyChanged();
                break;
            default:
                super.zzd(iArr);
                break;
        }
    }

    @Override
    public void zze(int[] iArr) {
        switch (this.kind) {
            case 1:
                ArrayList arrayList = new ArrayList();
                for (int i : iArr) {
                    CastMediaQueue mediaQueue = (CastMediaQueue) this.target;
                    mediaQueue.itemCache.remove(i);
                    int i2 = mediaQueue.indexById.get(i, -1);
                    // Each known id also leaves the index map at once, before the id list itself
                    // is edited.
                    if (i2 != -1) {
                        ((CastMediaQueue) this.target).indexById.delete(i);
                        arrayList.add(Integer.valueOf(i2));
                    } else {
                        ((CastMediaQueue) this.target).reloadQueue();
                        return;
                    }
                }
                // Removals are reported only when at least one index was found, so an empty id
                // array changes nothing. Example: from ids [10, 20, 30], removing 30 and 10
                // reports indices [0, 2], which are positions from before the removal.
                if (!arrayList.isEmpty()) {
                    Collections.sort(arrayList);
                    CastMediaQueue mediaQueue2 = (CastMediaQueue) this.target;
                    mediaQueue2.notifyWillChange();
                    mediaQueue2.itemIds.removeAll(IntLists.toList(iArr));
                    mediaQueue2.rebuildIndex();
                    int[] d = IntLists.toIntArray(arrayList);
                    synchronized (((CastMediaQueue) this.target).callbacks) {
                        Iterator it = ((CastMediaQueue) this.target).callbacks.iterator();
                        while (it.hasNext()) {
                            ((QueueCallback) it.next()).onItemsRemoved(d);
                        }
                    }
                    ((CastMediaQueue) this.target).notifyChanged();
                    break;
                }
                break;
            default:
                super.zze(iArr);
                break;
        }
    }

    @Override
    public void zzf(QueueItem[] queueItems) {
        switch (this.kind) {
            case 1:
                HashSet hashSet = new HashSet();
                CastMediaQueue mediaQueue = (CastMediaQueue) this.target;
                ArrayList arrayList = mediaQueue.pendingItemIds;
                SparseIntArray sparseIntArray = mediaQueue.indexById;
                // Pending ids are cleared before the loop. Each received item is then cached and
                // its index collected, and an unknown id reloads the queue.
                arrayList.clear();
                for (QueueItem queueItem : queueItems) {
                    int i = queueItem.itemId;
                    ((CastMediaQueue) this.target).itemCache.put(i, queueItem);
                    int i2 = sparseIntArray.get(i, -1);
                    if (i2 != -1) {
                        hashSet.add(Integer.valueOf(i2));
                    } else {
                        ((CastMediaQueue) this.target).reloadQueue();
                        return;
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    int i3 = sparseIntArray.get(((Integer) it.next()).intValue(), -1);
                    if (i3 != -1) {
                        hashSet.add(Integer.valueOf(i3));
                    }
                }
                arrayList.clear();
                // The set has already dropped duplicate indices; here they are sorted for
                // listeners.
                ArrayList arrayList2 = new ArrayList(hashSet);
                Collections.sort(arrayList2);
                CastMediaQueue mediaQueue2 = (CastMediaQueue) this.target;
                mediaQueue2.notifyWillChange();
                mediaQueue2.notifyItemsUpdated(IntLists.toIntArray(arrayList2));
                mediaQueue2.notifyChanged();
                break;
            default:
                super.zzf(queueItems);
                break;
        }
    }

    @Override
    public void zzg(List list, List list2, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 1:
                ArrayList arrayList = new ArrayList();
                if (i == 0) {
                    int size = ((CastMediaQueue) obj).itemIds.size();
                } else if (list2.isEmpty()) {
                    // An empty reordered list is only logged, and processing carries on.
                    CastLogger logger = ((CastMediaQueue) this.target).logger;
                    Log.w(logger.tag, logger.format("Received a Queue Reordered message with an empty reordered items IDs list.", new Object[0]));
                } else if (((CastMediaQueue) this.target).indexById.get(i, -1) == -1) {
                    ((CastMediaQueue) obj).indexById.get(((Integer) list2.get(0)).intValue(), -1);
                }
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    int intValue = ((Integer) it.next()).intValue();
                    // Every reordered id must already be indexed; a single unknown id reloads the
                    // queue before anything is replaced.
                    int i3 = ((CastMediaQueue) this.target).indexById.get(intValue, -1);
                    if (i3 != -1) {
                        arrayList.add(Integer.valueOf(i3));
                    } else {
                        ((CastMediaQueue) this.target).reloadQueue();
                        return;
                    }
                }
                CastMediaQueue mediaQueue = (CastMediaQueue) this.target;
                mediaQueue.notifyWillChange();
                // The incoming list object itself becomes itemIds, so later in-place inserts and
                // removals act on that same list.
                mediaQueue.itemIds = list;
                mediaQueue.rebuildIndex();
                synchronized (((CastMediaQueue) this.target).callbacks) {
                    Iterator it2 = ((CastMediaQueue) this.target).callbacks.iterator();
                    while (it2.hasNext()) {
                        ((QueueCallback) it2.next()).getClass();
                    }
                }
                ((CastMediaQueue) this.target).notifyChanged();
                break;
            default:
                super.zzg(list, list2, i);
                break;
        }
    }

    @Override
    public void zzh() {
        // Kind 1 answers this callback with a full queue reload.
        switch (this.kind) {
            case 1:
                ((CastMediaQueue) this.target).reloadQueue();
                break;
            default:
                super.zzh();
                break;
        }
    }
}
