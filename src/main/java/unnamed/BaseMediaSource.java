package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base {@link MediaSource} implementation to handle parallel reuse and the most basic
 * management of listeners and internal state.
 */
public abstract class BaseMediaSource implements MediaSource {
    /**
     * sourceListeners holds every caller of prepareSource. The listener set holds the enabled
     * ones, and the source counts as enabled while that set is non-empty.
     */
    public final ChunkConfig listeners;
    public final ArrayList<ResultListener3> sourceListeners = new ArrayList<>(1);
    public final HashSet<ResultListener3> listener = new HashSet<>(1);
    public final SessionListener4 drmEventDispatcher;
    /**
     * The looper of the first prepareSource call. Null means not prepared, and releaseSource
     * resets it.
     */
    public Looper id;
    public Timeline r;
    public PlayerId player;

    /**
     * Starts source preparation and enables the source, see {@link
     * #prepareSource(ResultListener3, ContextMapBase,
     * PlayerId)}. This method is called at
     * most once until the next call to {@link #releaseSourceInternal()}.
     *
     * @param mediaTransferListener The transfer listener passed to {@link
     *     #prepareSource(ResultListener3, ContextMapBase, PlayerId)}.
     */
    public abstract void prepareSourceInternal(ContextMapBase mediaTransferListener);

    /** Releases the source. */
    public abstract void releaseSourceInternal();

    /**
     * Called when the source is enabled with {@link #enableSource(ResultListener3)} with the first listener
     * for the source.
     *
     * <p>Subclasses can override this method for acting on the event. The default implementation is
     * a no-op.
     */
    public void onEnabled() {}

    /**
     * Called when source is disabled with {@link #disable(ResultListener3)} or released with {@link
     * #releaseSource(ResultListener3)} when the last listener is removed.
     *
     * <p>Subclasses can override this method for acting on the event. The default implementation is
     * a no-op.
     */
    public void onDisabled() {}

    public BaseMediaSource() {
        this.listeners = new ChunkConfig(new CopyOnWriteArrayList(), 0, (ItemKey) null);
        this.drmEventDispatcher = new SessionListener4();
    }

    @Override
    public final void addEventListener(Handler handler, SourceEventListener eventListener) {
        // The getClass() calls fail fast with NullPointerException on a null handler or listener.
        handler.getClass();
        eventListener.getClass();
        CopyOnWriteArrayList entries = (CopyOnWriteArrayList) listeners.listenerEntries;
        SourceListenerEntry entry = new SourceListenerEntry();
        entry.handler = handler;
        entry.listener = eventListener;
        entries.add(entry);
    }

    @Override
    public final void removeEventListener(SourceEventListener eventListener) {
        CopyOnWriteArrayList entries = (CopyOnWriteArrayList) listeners.listenerEntries;
        // Removing while iterating is allowed because CopyOnWriteArrayList iterates a snapshot.
        // Every entry for this listener is removed, not just the first.
        for (SourceListenerEntry entry : (CopyOnWriteArrayList<SourceListenerEntry>) entries) {
            if (entry.listener == eventListener) {
                entries.remove(entry);
            }
        }
    }

    @Override
    public final void addDrmEventListener(Handler handler, DrmEventListener eventListener) {
        handler.getClass();
        CopyOnWriteArrayList entries = drmEventDispatcher.listenerEntries;
        DrmListenerEntry entry = new DrmListenerEntry();
        entry.handler = handler;
        entry.listener = eventListener;
        entries.add(entry);
    }

    @Override
    public final void removeDrmEventListener(DrmEventListener eventListener) {
        CopyOnWriteArrayList entries = drmEventDispatcher.listenerEntries;
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) entries) {
            if (entry.listener == eventListener) {
                entries.remove(entry);
            }
        }
    }

    @Override
    public final void enableSource(ResultListener3 parallelResultListener) {
        // Fails with NullPointerException unless prepareSource ran first.
        id.getClass();
        // onEnabled fires only on the change from no enabled listeners to one.
        boolean isNewParallelResultObject = listener.isEmpty();
        listener.add(parallelResultListener);
        if (isNewParallelResultObject) {
            onEnabled();
        }
    }

    public void refreshSourceInfo(Timeline timeline) {
        r = timeline;
        int size = sourceListeners.size();
        int i = 0;
        // Notifies prepared callers in the order they were added. The timeline is stored first so
        // later prepares receive it at once.
        while (i < size) {
            ResultListener3 caller = sourceListeners.get(i);
            i++;
            caller.onResult(this, timeline);
        }
    }

    @Override
    public final void disable(ResultListener3 resultListener) {
        HashSet<ResultListener3> listener = this.listener;
        // onDisabled fires only on the change to empty. Removing an absent listener from an empty
        // set does nothing.
        boolean wasDisabled = listener.isEmpty();
        listener.remove(resultListener);
        if (!wasDisabled && listener.isEmpty()) {
            onDisabled();
        }
    }

    @Override
    public final void releaseSource(ResultListener3 resultListener) {
        sourceListeners.remove(resultListener);
        // The last caller returns the source to the unprepared state. The enabled set is cleared
        // without calling onDisabled.
        if (sourceListeners.isEmpty()) {
            id = null;
            r = null;
            player = null;
            listener.clear();
            releaseSourceInternal();
        } else {
            disable(resultListener);
        }
    }

    @Override
    public final void prepareSource(ResultListener3 resultListener, ContextMapBase mediaTransferListener, PlayerId playerId) {
        Looper myLooper = Looper.myLooper();
        Looper looper = this.id;
        // All prepares must come from the looper of the first one.
        ConditionChecks.check(looper == null ||
            looper == myLooper);
        player = playerId;
        Timeline timeline = r;
        sourceListeners.add(resultListener);
        // The first caller starts preparation and is enabled without onEnabled. Later callers are
        // enabled and answered at once only if a timeline already exists; otherwise they wait for
        // refreshSourceInfo.
        if (this.id == null) {
            this.id = myLooper;
            listener.add(resultListener);
            prepareSourceInternal(mediaTransferListener);
        } else if (timeline != null) {
            enableSource(resultListener);
            resultListener.onResult(this, timeline);
        }
    }

    public final SessionListener4 createDrmEventDispatcher(
        ItemKey mediaPeriodId) {
        return new SessionListener4(drmEventDispatcher.listenerEntries, 0, mediaPeriodId);
    }

    public final ChunkConfig createEventDispatcher(
        ItemKey mediaPeriodId) {
        return new ChunkConfig((CopyOnWriteArrayList) listeners.listenerEntries, 0, mediaPeriodId);
    }
}
