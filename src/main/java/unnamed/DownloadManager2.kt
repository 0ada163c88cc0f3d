/*
 * Wraps a download manager around an InternalManager running on its own handler thread, sending it
 * numbered messages whenever the requirement flags or the resumed flag change. At construction it
 * reads the pause state and two counters from three StateStore files, then calls pause() or
 * resume() to match what was stored. Pause and resume requests are held in ManagerState until
 * onStart or onEnter consumes them and writes them back to disk. updateStopState derives a stopped
 * flag that notifyListeners passes to every listener. Both companion providers must be assigned
 * before construction.
 */
package unnamed

import android.content.Context
import android.os.HandlerThread
import android.util.Log
import com.bitmovin.player.offline.service.BitmovinDownloadService
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArraySet

class DownloadManager2(
        context: Context,
        cache: DownloadIndexQuery,
        downloadConfig: DownloadConfig,
        stateFile: File,
        indexFile: File,
        cacheFile: File
) : SessionListener3 {

    /**
     * Both lateinit providers are read while an instance is built, bitmovinLicenseProvider in init
     * and bitmovinRequirementsProvider in createRequirementsTracker; reading either before
     * assignment throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var bitmovinLicenseProvider: DownloadRegistry
        lateinit var bitmovinRequirementsProvider: DownloadRegistry
        val defaultRequirements = Requirements(1)
    }

    val appContext: Context = context.getApplicationContext()
    val cache: DownloadIndexQuery = cache
    val maxParallelDownloads: Int = 3
    val maxRetries: Int = 5
    /**
     * pause() sets this to true and resume() sets it to false, both through setResumed;
     * updateStopState only reports stopped while it is false.
     */
    var isResumed = true
    /**
     * Starts empty, so updateStopState finds no download in state 0 until this list is replaced.
     */
    var downloads: List<DownloadState> = Collections.emptyList()
    /**
     * Last stopped value handed to listeners; updateStopState compares against it to decide
     * whether a notification is needed.
     */
    var notifiedStopped = false
    /**
     * Copy-on-write lets notifyListeners iterate while listeners are added; adding an already
     * present listener has no effect.
     */
    val listeners = CopyOnWriteArraySet<SessionListener3>()
    val internalManager: InternalManager
    val requirementsListener: RequirementsListener
    /**
     * Bumped on every requirement or resumed-flag change sent to internalManager; init sets it to
     * 1 when sending the first flags.
     */
    var stateVersion = 0
    /**
     * Not-met requirement flags from the watcher; 0 means every requirement is met.
     */
    var notMetFlags = 0
    lateinit var requirementsWatcher: RequirementsWatcher
    /**
     * Pending transition: Paused waits for onStart, Resumed waits for onEnter, and each handler
     * returns it to None after persisting.
     */
    var state: ManagerState = ManagerState.None
    val tasks = HashSet<Any?>()
    val persistenceStore: StampListManager

    init {
        val handler = Util.createHandler(PlayerMessageHandler(1, this))
        // The thread is started before InternalManager is built from it, since a HandlerThread
        // only has a looper once running.
        val thread = HandlerThread("ExoPlayer:DownloadManager")
        thread.start()
        this.internalManager = InternalManager(
                thread,
                cache,
                downloadConfig,
                handler,
                maxParallelDownloads,
                maxRetries,
                isResumed,
                bitmovinLicenseProvider
        )

        requirementsListener = RequirementsListener(this)
        // The watcher is shared through DownloadRegistry, so the flags read here may reflect
        // requirements set up by an earlier instance.
        requirementsWatcher = createRequirementsTracker(context, requirementsListener, defaultRequirements)
        notMetFlags = requirementsWatcher.notMetRequirements()

        val i1 = notMetFlags
        this.stateVersion = 1
        // Message 0 carries the initial not-met flags in arg1.
        internalManager.obtainMessage(
                0, i1,
                0
        ).sendToTarget()

        // The cache file holds the manager state through a ResolverWrapper, the state file holds
        // the download stamp and the index file holds the index stamp; all three are read once
        // here and cached.
        val wr = StampListManager(0)
        val u = StateStore()
        u.file = cacheFile
        u.resolver = ResolverWrapper(cacheFile)
        wr.stateStore = u
        val u1 = StateStore(stateFile)
        wr.downloadStore = u1
        val u2 = StateStore(indexFile)
        wr.indexStore = u2
        wr.state = u.readState()
        wr.downloadStamp = u1.readStamp()
        wr.indexStamp = u2.readStamp()
        persistenceStore = wr
        // With state None and isResumed true, pause() changes nothing, while resume() moves state
        // to Resumed and calls setResumed(false).
        if (persistenceStore.state == PersistenceState.Suspended) {
            pause()
        } else {
            resume()
        }
        // Added after the initial pause or resume, so this manager also receives
        // onVisibilityChanged from later notifyListeners calls.
        listeners.add(this)
    }

    /**
     * Only acts when a pause is pending; it records Suspended so the next construction starts
     * paused, and a failed write is only logged, leaving memory and file out of step.
     */
    override fun onStart(m: DownloadManager2) {
        synchronized(state) {
            if (state == ManagerState.Paused) {
                state = ManagerState.None
                val v = persistenceStore
                val p = PersistenceState.Suspended
                v.state = p
                try {
                    (v.stateStore as StateStore).writeState(p)
                } catch (thr: IOException) {
                    Log.d("Bitmovin", "Could not store download manager state")
                    thr.printStackTrace()
                }

                val iterator = tasks.iterator()
                if (iterator.hasNext()) {
                    if (iterator.next() == null) throw NullPointerException()
                    throw ClassCastException()
                }
            }
        }
    }

    /**
     * Finishes a pending resume by storing Resumable, then updates the persisted counters for a
     * download reaching state 3.
     */
    override fun onEnter(m: DownloadManager2, ck: DownloadState) {

        synchronized (state) {
            if (state == ManagerState.Resumed) {
                state = ManagerState.None
                val v = persistenceStore
                val p = PersistenceState.Resumable
                v.state = p
                try {
                    (v.stateStore as StateStore).writeState(p)
                } catch (thr: IOException) {
                    Log.d("Bitmovin", "Could not store download manager state")
                    thr.printStackTrace()
                }

                val iterator = tasks.iterator()
                if (iterator.hasNext()) {
                    if (iterator.next() == null) throw NullPointerException()
                    throw ClassCastException()
                }
            }
        }

        // A download in state 3 adds 1 to the download stamp and a weight to the index stamp.
        if (ck.state == 3) {
            val v = persistenceStore;
            synchronized(v.downloadStamp) {
                val a1 = v.downloadStamp
                val i1 = a1+1
                v.downloadStamp = i1
                // A failed write is only printed; the in-memory stamp stays incremented until
                // saveState reloads it from disk.
                try {
                    (v.downloadStore as StateStore).writeStamp(i1)
                } catch (thr: IOException) {
                    thr.printStackTrace()
                }
            }

            val v1 = persistenceStore;

            // Weight rule: WebVtt gives 1; otherwise the first track's trackType gives 1→4, 2→10,
            // 3→1, and anything else or no ConnectionState gives 5, so a trackType 2 download
            // takes a stamp of 7 to 17.
            val i = if (ck.request.mimeType != DownloadType.WebVtt.mimeType) {
                val d = ck.request.tracks
                when (val orEmpty = d.firstOrNull() as? ConnectionState) {
                    null -> 5
                    else -> when (orEmpty.trackType) {
                        1 -> 4
                        2 -> 10
                        3 -> 1
                        else -> 5
                    }
                }
            } else {
                1
            }

            synchronized(v1.indexStamp) {
                v1.indexStamp+=i
                try {
                    (v1.indexStore as StateStore).writeStamp(v1.indexStamp)
                } catch (thr: IOException) {
                    thr.printStackTrace()
                }
            }
        }
    }

    /**
     * Flushes each store's resolver, then reloads all three cached values so memory matches what
     * is on disk.
     */
    fun saveState() {
        val v = persistenceStore
        val c = v.stateStore as StateStore
        run { (c.resolver as ResolverWrapper).flush() }
        val d = v.downloadStore as StateStore
        run { (d.resolver as ResolverWrapper).flush() }
        val e = v.indexStore as StateStore
        run { (e.resolver as ResolverWrapper).flush() }

        v.state = c.readState()
        v.downloadStamp = d.readStamp()
        v.indexStamp = e.readStamp()
    }

    /**
     * Passes the current stopped flag to every listener, including this manager itself.
     */
    fun notifyListeners() {
        val iterator = this.listeners.iterator()
        while (iterator.hasNext()) {
            val lk = iterator.next()
            lk.onVisibilityChanged(this, notifiedStopped)
        }
    }

    /**
     * Forwards the flags to internalManager as message 2 only when they differ, then notifies
     * listeners only if the derived stopped flag changed.
     */
    fun onRequirementsStateChanged(yz: RequirementsWatcher, k: Int) {
        val c = yz.requirements
        if (this.notMetFlags != k) {
            this.notMetFlags = k
            this.stateVersion++
            internalManager.obtainMessage(2, k, 0).sendToTarget()
        }

        val stopStateChanged:Boolean = this.updateStopState()
        val iterator: Iterator<*> = this.listeners.iterator()

        while(iterator.hasNext()) {
            iterator.next()
        }

        if (stopStateChanged) {
            this.notifyListeners()
        }

    }

    /**
     * Resumed becomes None, cancelling a pending resume; None becomes Paused only if isResumed is
     * false; setResumed(true) runs only when the state actually changes.
     */
    fun pause() {
        synchronized(state) {
            val o = state
            val t: ManagerState
            when (o) {
                ManagerState.None -> {
                    if (isResumed) {
                        t = ManagerState.None
                    } else {
                        t = ManagerState.Paused
                    }
                }
                ManagerState.Resumed -> t = ManagerState.None
                ManagerState.Paused -> t = ManagerState.Paused
            }
            if (t != state) {
                state = t
                setResumed(true)
            }
        }
    }

    /**
     * Mirrors pause(): Paused becomes None, and None becomes Resumed only while isResumed is true;
     * setResumed(false) runs only on a change.
     */
    fun resume() {
        synchronized(state) {
            val o = state
            val t: ManagerState
            when (o) {
                ManagerState.None -> {
                    if (!isResumed) {
                        t = ManagerState.None
                    } else {
                        t = ManagerState.Resumed
                    }
                }
                ManagerState.Resumed -> {
                    t = ManagerState.Resumed
                }
                ManagerState.Paused -> t = ManagerState.None
            }
            if (t != state) {
                state = t
                setResumed(false)
            }
        }
    }

    /**
     * Does nothing when the value is unchanged; message 1 carries 1 or 0 in arg1.
     */
    fun setResumed(h: Boolean) {
        if (this.isResumed != h) {
            this.isResumed = h
            stateVersion++
            internalManager.obtainMessage(1,
                    if (h) 1 else 0, 0).sendToTarget()
            val stopStateChanged = this.updateStopState()
            val iterator: Iterator<*> = this.listeners.iterator()
            while (iterator.hasNext()) {
                iterator.next()
            }
            if (stopStateChanged) {
                this.notifyListeners()
            }
        }

    }

    /**
     * Stopped requires isResumed false, nonzero notMetFlags and at least one download in state 0;
     * for example, flags 2 and states [2,0] give true, and the method returns true only if this
     * differs from notifiedStopped.
     */
    fun updateStopState(): Boolean {
        val h = this.isResumed
        var stopped = false
        if (!h) {
            if (this.notMetFlags != 0) {
                var i = 0
                val p = this.downloads.size
                while (i < p) {
                    if (this.downloads.get(i).state == 0) {
                        stopped = true
                        break
                    }
                    i++
                }
            }
        }
        val changed = this.notifiedStopped != stopped
        this.notifiedStopped = stopped
        return changed
    }

    /**
     * Each call appends z to the registry listeners; under the registry lock it returns the shared
     * watcher, creating one with BitmovinDownloadService.r requirements if none exists.
     */
    fun createRequirementsTracker(context: Context, z: StateListener, y: Requirements):RequirementsWatcher
    {
        // reading the provider fails when it has not been set yet
        val provider = bitmovinRequirementsProvider
        DownloadRegistry.listeners.add(z)
        val e = DownloadRegistry.lock
        // Holding the lock means concurrent callers create at most one watcher; finally releases
        // it on every path.
        e.lock()
        try
        {
            var d = DownloadRegistry.watcher
            if (d == null)
            {
                val applicationContext = context.applicationContext
                val i = DownloadRegistry.dispatcher
                val y2 = DownloadRegistry.watcher?.requirements
                val y3 = y2 ?: BitmovinDownloadService.r
                d = RequirementsWatcher(applicationContext,i,y3)
                DownloadRegistry.watcher = d
            }

            return d
        } finally
        {
            e.unlock()
        }
    }
}
