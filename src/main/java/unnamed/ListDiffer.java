/*
 * Tracks the list a RecyclerView adapter currently shows. Trivial changes (clearing, or a first
 * list) go straight to the update callback. Other changes are diffed on a shared background
 * executor, and a generation counter is passed along with each task.
 */
package unnamed;

import androidx.recyclerview.widget.AsyncListDiffer;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns both currentList and a read-only view of it; listeners get the previous and new views after
 * each direct change.
 */
public final class ListDiffer {

    public static final DiffConfig DEFAULT_CONFIG = new DiffConfig(0);
    public final TypedHolder updateCallback;
    public final ResolverWrapper differ;
    public final CopyOnWriteArrayList listeners;
    public List readOnlyList;
    public List currentList;
    public int generation;
    public final DiffConfig config;

    public ListDiffer(
            androidx.recyclerview.widget.d listUpdateCallback,
            DiffCallback config) {

        TypedHolder kw = new TypedHolder(3, listUpdateCallback);
        ExecutorService executor;
        // All instances share one lazily created two-thread pool, guarded by ViewUtils.lock so
        // that concurrent constructors create it only once.
        synchronized (ViewUtils.lock) {
            executor = ViewUtils.executor;
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2);
                ViewUtils.executor = executor;
            }
        }

        // The passed DiffCallback is handed to the diff wrapper, while the config field is always
        // DEFAULT_CONFIG.
        ResolverWrapper differ = new ResolverWrapper(executor, config);

        this.listeners = new CopyOnWriteArrayList();
        this.readOnlyList = Collections.EMPTY_LIST;
        this.updateCallback = kw;
        this.differ = differ;
        this.config = DEFAULT_CONFIG;
    }

    public final void notifyListeners(List previousList) {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            ((AsyncListDiffer.ListListener) it.next()).onCurrentListChanged(previousList, readOnlyList);
        }
    }

    public final void submitList(List newList) {
        // Every call advances the generation, even one that returns right after, so older diff
        // tasks see a newer number than the one they carry.
        int runGeneration = ++generation;
        List currentList = this.currentList;
        // Also covers null submitted while nothing is shown, so the null branch below never calls
        // size on a null currentList.
        if (newList == currentList) {
            return;
        }
        List previousList = this.readOnlyList;
        TypedHolder callback = this.updateCallback;
        if (newList == null) {
            int previousSize = currentList.size();
            this.currentList = null;
            this.readOnlyList = Collections.EMPTY_LIST;
            // Clearing reports every old item as removed; for example, a 5-item list gives
            // notifyRemoved(0, 5).
            callback.notifyRemoved(0, previousSize);
            notifyListeners(previousList);
            return;
        }
        if (currentList == null) {
            this.currentList = newList;
            this.readOnlyList = Collections.unmodifiableList(newList);
            // A first list needs no diff: all of its items are reported as inserted from position
            // 0.
            callback.notifyInserted(0, newList.size());
            notifyListeners(previousList);
            return;
        }
        ((Executor) differ.executor).execute(new ServiceUploadRunnable(
                this, currentList, newList, runGeneration));
    }
}
