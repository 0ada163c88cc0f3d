/*
 * Keeps three untyped slots whose meaning is fixed by an integer kind chosen at construction, so
 * one class can act as a string mapping table, a per-thread value store, a retry queue, a node
 * stack, a MediaCodec adapter, a cast-connection call, a model cache and several providers. Each
 * constructor fills the slots for one kind, and each method casts the slots to the types that
 * constructor stored. Only accept, get and toString branch on kind. Every other method assumes the
 * holder was built for the matching kind and fails with a ClassCastException otherwise. Some
 * methods replace slots as they run, such as push and popStack, release2 and the buffer refresh in
 * dequeueOutputBufferIndex.
 */
package unnamed

import android.content.Context
import android.location.LocationManager
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * Shared holder whose behaviour depends on [kind]; the three slots keep
 * whatever state the selected kind needs.
 */
class TaggedHolder : ParcelWriter, CodecAdapter, ExecutorProvider, OnEventListener, ThrowingConsumer, ValueProvider, LogWriter {
    /**
     * Set once by every constructor. Nothing checks it outside accept, get and toString, so
     * calling a method meant for another kind only fails at the first slot cast.
     */
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null

    /**
     * Kind 19 gets three maps for putMapping. Kind 5 gets an atomic reference to an empty
     * thread-value map, plus a plain object used as the write lock. Kind 3 leaves every slot null.
     * Kind 11 aliases one empty list in two slots. Any other number gets the lock, retry list and
     * counter that takeSample reads.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                this.primary = hashMapOf<Any, Any>()
                this.secondary = hashMapOf<Any, Any>()
                this.tertiary = hashMapOf<Any, Any>()
            }
            5 -> {
                this.primary = AtomicReference(ThreadValueMaps.EMPTY)
                this.secondary = Any()
            }
            3 -> return
            11 -> {
                this.primary = Collections.EMPTY_LIST
                this.secondary = primary
            }
            else -> {
                this.primary = ReentrantLock()
                this.secondary = ArrayList<RetryItem>()
                this.tertiary = RetryQueueCounter(0)
            }
        }
    }

    /**
     * Stores the slots exactly as given; nothing checks that their types match what the methods
     * for this kind will cast them to.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * The counter starts at the random number's low 16 bits times 10000. For example, low bits of
     * 3 give 30000. The primary slot stays null.
     */
    constructor(d: RequestClient) {
        kind = 16
        this.tertiary = d
        this.secondary = AtomicLong((SharedRandom.random.nextLong() and 0xFFFFL) * 10000)
    }

    constructor(b: ArrayList<*>, c: ItemOptions, d: ItemMapper) {
        kind = 12
        primary = b
        secondary = c
        tertiary = d
    }

    constructor(d: ResponseHandler, b: String, c: ArrayList<Any>) {
        kind = 21
        primary = b
        secondary = c
        tertiary = d
    }

    /**
     * The secondary slot is a sentinel node, and tertiary starts on that same node. toString
     * begins at the sentinel's next node, so the sentinel's own value is never printed.
     */
    constructor(b: String) {
        kind = 18
        this.secondary = ValueNode(5)
        this.tertiary = secondary
        primary = b
    }

    constructor(d: HolderOwner, b: HolderTarget, c: Array<HolderEntry>, i: Int) {
        kind = 13
        tertiary = d
        primary = b
        secondary = c
    }

    constructor(b: ModelStore, c: ModelFactory, d: ModelExtras) {
        kind = 10
        primary = b
        secondary = c
        tertiary = d
    }

    constructor(b: Context, c: LocationManager) {
        kind = 8
        tertiary = LocationState()
        primary = b
        secondary = c
    }

    /**
     * Below API 21 the buffer arrays are fetched once and cached for getInputBuffer2 and
     * getOutputBuffer2. From API 21 on both slots stay null, and buffers are looked up per index.
     */
    constructor(b: MediaCodec) {
        kind = 6
        primary = b
        if (PlatformVersion.sdkInt < 21) {
            secondary = b.getInputBuffers()
            tertiary = b.getOutputBuffers()
        }
    }

    /**
     * Root and current node both start as the given node; the empty list is the stack that push,
     * popStack and reset use.
     */
    constructor(b: TreeNode) {
        kind = 9
        primary = b
        secondary = ArrayList<Any>()
        tertiary = b
    }

    constructor(b: ConcurrentMap<*, *>, c: PrimaryEntry, d: EntryAnnotations, c1: Class<*>) {
        kind = 0
        primary = b
        secondary = c
        tertiary = d
    }

    companion object {
        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        fun requireApiBelow29() {
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }

    /**
     * Maintains a forward map s to s1, a reverse map s1 to s, and a map from s to i. Reusing s1
     * with a new s overwrites the reverse entry but leaves the old forward entry in place.
     */
    fun putMapping(i: Int, s: String, s1: String) {
        (primary as HashMap<String, String>)[s] = s1
        (secondary as HashMap<String, String>)[s1] = s
        (tertiary as HashMap<String, Int>)[s] = i
    }

    /**
     * The tertiary slot is the current top, and the list holds the values saved beneath it. On an
     * empty list, Errors.illegalState is called first and then a NullPointerException is thrown.
     */
    fun popStack() {
        val c = secondary as ArrayList<Any?>
        if (c.isEmpty()) {
            Errors.illegalState("empty stack")
            throw NullPointerException()
        } else {
            tertiary = c.removeAt(c.size - 1)
        }
    }

    /**
     * Saves the current value before replacing it. For example, with tertiary = root, push(x)
     * leaves the stack as [root] and tertiary as x; popStack then restores root and empties the
     * stack.
     */
    fun push(d: Any?) {
        val a = secondary as ArrayList<Any?>
        a.add(tertiary)
        tertiary = d
    }

    /**
     * Scanning and removal both happen under the lock, so two callers cannot take the same item.
     * The result is the first due item in list order, not the one with the earliest retryAt.
     * Returns null when nothing is due or when any exception occurs, and finally always unlocks.
     */
    fun takeSample(): RetryItem? {
        val c = secondary as ArrayList<RetryItem?>
        val b = primary as ReentrantLock

        try {
            b.lock()
            var sample: RetryItem? = null
            // first item whose retry time has been reached
            for (m in c) {
                // A retry time at or before the current moment counts as due. A null element
                // throws inside the try, so it is logged and ends the scan with null.
                if (m!!.retryAt.compareTo(Date()) <= 0) {
                    sample = m
                    break
                }
            }

            if (sample != null) {
                c.remove(sample)
            }
            return sample
        } catch (e: Exception) {
            Log.e("RetryQueue", "getSample threw an unexpected exception: " + e.message, e)
            return null
        } finally {
            b.unlock()
        }
    }

    /**
     * Takes the key's list out of the map, removes this holder's callback from it, and puts the
     * list back only while it still has entries. The key therefore vanishes once its last callback
     * is removed.
     */
    fun removeListener() {
        val c = (primary as ListenerRegistry).listeners
        val c2 = secondary as String
        val list = c.remove(c2) as MutableList<Any?>?
        if (list != null) {
            list.remove(tertiary as () -> Unit)
        }

        if (list != null && !list.isEmpty()) {
            c[c2] = list
        }
    }

    /**
     * Never returns null; a key with no entry yields the shared empty list.
     */
    fun getListForKey(bs: ByteArray): List<*> {
        val list = (primary as ConcurrentMap<BytesKey, List<*>>)[BytesKey(bs)]
        return list ?: Collections.EMPTY_LIST
    }

    /**
     * An existing model of the requested class is returned; if the factory is a StateModelFactory
     * with a lifecycle, its saved state is attached first. Otherwise a copy of the extras gets the
     * key added, and creation tries three factory signatures in turn, moving on whenever one
     * throws AbstractMethodError. The new model replaces whatever was stored under the key, and
     * that replaced model is cleared.
     */
    fun getOrCreate(key: String, modelClass: KClass<*>): StoredModel {
        val factory = secondary as ModelFactory
        val store = primary as ModelStore
        val models = store.models
        val existing = models[key] as StoredModel?
        if (modelClass.isInstance(existing)) {
            if (factory is StateModelFactory) {
                val lifecycle = factory.lifecycle
                if (lifecycle != null) {
                    StateAttacher.attach(existing!!, factory.registry!!, lifecycle)
                }
            }
            return existing!!
        }
        val extras: ModelExtras = MutableModelExtras(tertiary as ModelExtras)
        extras.entries[ModelExtrasKeys.MODEL_KEY] = key
        // fall back to older factory signatures that may not be implemented
        val created: StoredModel = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e1: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        val previous = models.put(key, created) as StoredModel?
        if (previous != null) {
            previous.`clear$lifecycle_viewmodel_release`()
        }
        return created
    }

    fun cancelPending() {
        // Does nothing when the root node has no owner.
        val j = (primary as TreeNode).owner
        if (j != null) {
            j.requestUpdate()
        }
    }

    // stores a value for the current thread; the main thread uses the fast slot
    fun setForCurrentThread(value: Any?) {
        // The main thread writes the unlocked tertiary slot, which get reads for kind 5, so it
        // never touches the shared map.
        val id = Thread.currentThread().id
        if (id == MainThreadInfo.threadId) {
            tertiary = value
            return
        }
        // Writers serialize on the plain lock object, while get reads the atomic snapshot without
        // locking. A known thread id has its value overwritten in place. A new id publishes a
        // fresh map built by with.
        synchronized(secondary!!) {
            val k = (primary as AtomicReference<ThreadValueMap>).get()
            val a = k.indexOf(id)
            if (a >= 0) {
                k.values[a] = value
                return
            }
            (primary as AtomicReference<ThreadValueMap>).set(k.with(id, value))
        }
    }

    @Throws(RemoteException::class)
    override fun accept(o: Any?, a: Any?) {
        val i1 = a as TaskSource
        when (this.kind) {
            15 -> {
                val b = primary as CastConnection
                val c = secondary as MessageCallback?
                val d = tertiary as String
                val w = o as CastServiceClient

                Checks.checkState("Not active connection", b.connectionState != 1)
                if (c != null) {
                    val d1 = w.getService() as CastService
                    val en1 = CallbackStubs.create()
                    val parcel = d1.obtainParcel()
                    parcel.writeString(d)
                    ParcelWriting.writeBinder(parcel, en1)
                    d1.transact(parcel, 12)
                }
                i1.setResult(null);
            }
            else -> {
                val w = o as CastServiceClient
                val b = primary as CastConnection
                val c = secondary as String
                val d = tertiary as String
                b.prepareLaunch()

                val d1_ = w.getService() as CastService
                val en1 = CallbackStubs.create()
                val parcel = d1_.obtainParcel()
                parcel.writeString(c)
                parcel.writeString(d)
                parcel.writeInt(0)
                ParcelWriting.writeBinder(parcel, en1)
                d1_.transact(parcel, 14)
                synchronized(b.pendingLock) {
                    if (b.pendingSource != null) {
                        b.failPending(2477)
                    }
                    b.pendingSource = i1
                }
            }
        }
    }

    /**
     * Empties the stack and makes the root current again. Children are removed walking from the
     * highest index down to 0, and the vector is then cleared and its onCleared callback run.
     */
    fun reset() {
        ((secondary as ArrayList<Any?>)).clear();
        tertiary = primary;
        val b = (primary as TreeNode);
        val f = b.children;
        var i = (f.vector as NodeVector).size - 1
        while (i > -1) {
            b.removeChild((f.vector as NodeVector).content[i] as TreeNode);
            i--
        }

        (f.vector as NodeVector).clear();
        (f.onCleared as ClearCallback).invoke();
    }

    override fun toString(): String {
        when (kind) {
            18 -> {
                val a = StringBuilder(32)
                a.append(primary as String?)
                a.append('{');
                var c = (secondary as ValueNode).next as ValueNode?;
                var s = "";
                while (c != null) {
                    val b = c.value
                    a.append(s)
                    // An array is wrapped in a one-element array so deepToString prints its
                    // contents, and the outer brackets are then cut off. For example,
                    // intArrayOf(1, 2) gives "[[1, 2]]", which is appended as "[1, 2]".
                    if (b != null && b.javaClass.isArray) {
                        val s1 = Arrays.deepToString(arrayOf(b))
                        a.append(s1, 1, s1.length - 1);
                    } else {
                        a.append(b);
                    }
                    c = c.next as ValueNode?;
                    // The separator is empty before the first value and ", " afterwards, giving
                    // output like name{a, b}.
                    s = ", "
                }
                a.append('}');
                return a.toString()
            }
            else -> return super.toString()
        }
    }

    override fun provideValue(): Any? {
        // Pulls a fresh value from each provider on every call and combines them with the module's
        // context.
        val o = (primary as ValueProvider).provideValue()
        val v = (secondary as ValueProvider).provideValue() as ClientClock
        val a = ((tertiary as ContextModule).holder as ContextHolder).context
        return ClientBundle(o as BackgroundRunner, v, a)
    }

    override fun get(): Any? {
        // Kind 4 and the default branch build a new object from their providers on every call.
        // Kind 5 returns the calling thread's stored value.
        when (this.kind) {
            4 -> {
                val context = (primary as ExecutorProvider).get() as CoroutineContext
                val y = (secondary as ExecutorProvider).get() as ComponentStore
                val f = (tertiary as ParcelWriter).get() as ComponentClient
                return ContextBoundComponent(context, y, f)
            }

            5 -> {
                val id = Thread.currentThread().id
                if (id == MainThreadInfo.threadId) {
                    return this.tertiary
                }
                // Reads whatever map the last writer published. A thread that never stored a value
                // gets null.
                val k = (primary as AtomicReference<ThreadValueMap>).get()
                val a = k.indexOf(id)
                return if (a >= 0) {
                    k.values[a]
                } else {
                    null
                }
            }

            else -> {
                val ri = RequestMapper(24)
                val fi = ResponseMapper(24)
                val rb = (primary as TransportClientProvider).get() as TransportClient
                val jz1 = (secondary as PayloadSerializerProvider).get() as PayloadSerializer
                val lh = (tertiary as ClientSettingsProvider).get() as ClientSettings
                return AssembledClient(ri, fi, rb, jz1, lh)
            }
        }
    }

    override fun log(s: String?, i: Int, e: Throwable?, bs: ByteArray?, map: Map<*, *>?) {
        // Forwards the code, error and bytes to the stored handler, always with true, together
        // with the string and list given to the kind-21 constructor.
        return (tertiary as ResponseHandler).onResponse(true, i, e, bs, primary as String?, secondary as ArrayList<Any?>?)
    }

    override fun onEvent(h: PendingTask) {
        val b = primary as TaskRegistry
        val c = secondary as String
        val d = tertiary as ScheduledFuture<*>

        // The name is removed under the registry's own lock. The future is then cancelled with
        // false, so a run already in progress is not interrupted.
        synchronized(b.tasks) {
            b.tasks.remove(c)
        }

        d.cancel(false);
    }

    override fun dequeueInputBufferIndex(): Int {
        // A zero timeout returns at once, giving -1 when no input buffer is free.
        return (primary as MediaCodec).dequeueInputBuffer(0L);
    }

    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        val b = primary as MediaCodec

        var dequeueOutputBuffer: Int
        // -3 is MediaCodec's output-buffers-changed signal. Below API 21 the cached array is
        // refreshed, and the loop retries until any other result, so callers never receive -3.
        do {
            dequeueOutputBuffer = b.dequeueOutputBuffer(info, 0L);
            if (dequeueOutputBuffer == -3 && PlatformVersion.sdkInt < 21) {
                tertiary = b.getOutputBuffers()
            }
        } while (dequeueOutputBuffer == -3)

        return dequeueOutputBuffer
    }

    override fun flush() {
        (primary as MediaCodec).flush();
    }

    override fun getInputBuffer2(i: Int): ByteBuffer? {
        // Below API 21 the index is looked up in the array cached by the constructor.
        return if ((PlatformVersion.sdkInt >= 21)) {
            (primary as MediaCodec).getInputBuffer(i)
        } else {
            (secondary as Array<ByteBuffer>)[i]
        }
    }

    override fun getOutputBuffer2(i: Int): ByteBuffer? {
        return if (PlatformVersion.sdkInt >= 21) {
            (primary as MediaCodec).getOutputBuffer(i)
        } else {
            (tertiary as Array<ByteBuffer>)[i]
        }
    }

    override fun getOutputFormat2(): MediaFormat? {
        return (primary as MediaCodec).getOutputFormat();
    }

    /**
     * The offset is always 0; l is passed as the presentation time, i1 as the size and i2 as the
     * flags.
     */
    override fun queueInputBuffer2(i: Int, l: Long, i1: Int, i2: Int) {
        (primary as MediaCodec).queueInputBuffer(i, 0, i1, l, i2);
    }

    override fun queueSecureInputBuffer2(i: Int, e: CryptoData, l: Long) {
        (primary as MediaCodec).queueSecureInputBuffer(i, 0, e.cryptoInfo, l, 0);
    }

    override fun release2() {
        // The cached buffer arrays are dropped before the codec is released.
        tertiary = null
        secondary = tertiary;
        (primary as MediaCodec).release();
    }

    override fun releaseOutputBuffer2(i: Int, z: Boolean) {
        (primary as MediaCodec).releaseOutputBuffer(i, z);
    }

    override fun releaseOutputBufferAtTime(i: Int, l: Long) {
        (primary as MediaCodec).releaseOutputBuffer(i, l);
    }

    override fun setOnFrameRenderedListener2(yb: FrameRenderedCallback?, handler: Handler?) {
        (primary as MediaCodec).setOnFrameRenderedListener(FrameRenderedRelay(this, yb, 1), handler);
    }

    override fun setOutputSurface2(surface: Surface?) {
        (primary as MediaCodec).setOutputSurface(surface);
    }

    override fun setParameters2(bundle: Bundle?) {
        (primary as MediaCodec).setParameters(bundle);
    }

    override fun setVideoScalingMode2(i: Int) {
        (primary as MediaCodec).setVideoScalingMode(i);
    }

    /** Checks that the session's queue holds the same content ids, in order, as the held items. */
    suspend fun filterMatching(session: QueueSession): Boolean {
        // Fails fast with false when the session's item count differs from the held list. Each
        // held entry becomes an expected item with the shared options. Each index is then loaded
        // on the io dispatcher and its content id compared, and the first missing item, missing
        // media info or differing id returns false. An empty list returns true, and use closes the
        // session on every return.
        val list = primary as ArrayList<*>
        val client = session.client
        Checks.checkMainThread("Must be called from the main thread.");
        if (client.items.size != list.size) {
            return false
        }
        session.use {
            val copies = list.map { item ->
                val uq = (item as QueueEntry).toDescriptor()
                val c1 = secondary as ItemOptions
                ExpectedItem(uq, c1)
            }

            if (copies.isEmpty()) {
                return true
            }
            copies.forEachIndexed { index, wz1 ->
                val xd = CoroutineHelpers.runOn(session.services.dispatchers.io as WorkDispatcher) {
                    session.queueItemAt(index)
                } as LoadedQueueItem?
                val info = xd?.mediaInfo ?: return false
                // A null content id is compared as an empty string.
                val c2 = info.a ?: ""
                if (wz1.descriptor.contentId != c2) {
                    return false
                }
            }
            return true
        }
    }
}
