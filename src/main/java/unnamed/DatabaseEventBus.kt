/*
 * Serves three roles over one set of fields: an event bus, a holder of a SQLite file, and an
 * animation builder for an ExtendedFloatingActionButton. As a bus, listeners and handlers are kept
 * per KClass under two fair read-write locks. Each change swaps in a new list or
 * SubscriptionHolder3 under the write lock, while dispatch takes the matching list under the read
 * lock and calls the entries outside it. As a database holder, setDatabaseFile must run before
 * reopenDatabase or recoverDatabase, since both read the File back from readWriteLock. As a button
 * helper, createAnimator caches a MotionSpec and turns it into one AnimatorSet.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.view.View
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.io.File
import java.io.Serializable
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass

// Shared base: each field holds a different value depending on which constructor was used
// (event bus, database helper or button motion strategy).
abstract class DatabaseEventBus : PlayerEventEmitter {
    /**
     * Bus role: the fair lock guarding listenerMap and callbacks. Database role: the database
     * File. Button role: the ExtendedFloatingActionButton being animated.
     */
    var readWriteLock: Any? = null
    /**
     * Bus role: KClass to SubscriptionHolder3 map. Database role: the monitor that setDatabaseFile
     * and recoverDatabase synchronize on. Button role: the TaggedHolder3 that releaseHost clears.
     */
    val listenerMap: Any
    /**
     * Bus role: the Handler that receives errors thrown by listeners and handlers. Database role:
     * the open SQLiteDatabase, or null when opening failed. Button role: the Context used to load
     * the MotionSpec.
     */
    var handler: Any? = null
    /**
     * Bus role: a second fair lock guarding only handlerMap, separate from the listener lock.
     * Database role: the last DatabaseStatus. Button role: an empty list.
     */
    var eventLock: Serializable? = null
    /**
     * Bus role: KClass to HandlerWrapper list map. Button role: cache for the MotionSpec loaded by
     * createAnimator.
     */
    var handlerMap: Any? = null
    /**
     * Bus role: extra list read by dispatchEvent and edited by removeCallback. Database role: the
     * tag passed as the first log argument. Button role: a MotionSpec that, when set, wins over
     * the cached one.
     */
    var callbacks: Any? = null
    /**
     * Bus constructor; both locks are created fair, so the longest-waiting thread gets a released
     * lock first.
     */
    constructor(_handler: Handler) {
        this.handler = _handler
        this.readWriteLock = ReentrantReadWriteLock(true)
        this.eventLock = ReentrantReadWriteLock(true)
        this.listenerMap = HashMap<KClass<*>, Any?>()
        this.handlerMap = HashMap<KClass<*>, List<HandlerWrapper>>()
        this.callbacks = ArrayList<Any?>()
    }
    fun registerHandler(kc: KClass<*>, block: Function1<Any?, Unit>) {
        val handler = HandlerWrapper(block)
        val eventLock = this.eventLock as ReentrantReadWriteLock
        // Give up read holds before taking the write lock, restore them afterwards.
        var i = 0
        val rlock = eventLock.readLock()
        val wCount = eventLock.writeHoldCount
        // ReentrantReadWriteLock can't upgrade a read hold to a write hold, so a thread still
        // holding reads would wait forever on writeLock(); a thread that already holds the write
        // lock can re-enter it, so its reads are left alone.
        val readCount = if (wCount == 0) eventLock.readHoldCount else 0
        while (i < readCount) {
            rlock.unlock()
            i++
        }
        val wlock = eventLock.writeLock()
        var j = 0
        wlock.lock()
        try {
            val handlerMap = this.handlerMap as HashMap<KClass<*>, List<HandlerWrapper>>
            // plus returns a new list, so a list already taken by dispatchNotification is never
            // changed in place; a block registered twice is stored twice.
            handlerMap[kc] = ParcelWriter3.getOrEmpty(handlerMap, kc).plus(handler)
        } finally {
            while (j < readCount) {
                rlock.lock()
                j++
            }
            // Read holds come back while the write lock is still held, a downgrade the lock
            // allows, so the caller's reads are restored before another writer can enter.
            wlock.unlock()
        }
    }
    /**
     * Appends listener to the external or internal list of kc's holder, chosen by external; a
     * missing holder starts from two empty lists, and duplicates are not checked.
     */
    fun storeListener(kc: KClass<*>, listener: ListenerWrapper2, external: Boolean) {
        val listenerMap = this.listenerMap as HashMap<KClass<*>, Any?>
        val lock = this.readWriteLock as ReentrantReadWriteLock
        var i = 0
        val rlock = lock.readLock()
        val wCount = lock.writeHoldCount
        val readCount = if (wCount == 0) lock.readHoldCount else 0
        while (i < readCount) {
            rlock.unlock()
            i++
        }
        val wlock = lock.writeLock()
        var j = 0
        wlock.lock()
        try {
            val holder = listenerMap[kc] as? SubscriptionHolder3
            listenerMap[kc] = if (external) {
                SubscriptionHolder3(
                    holder?.internal ?: emptyList(),
                    (holder?.external ?: emptyList()).plus(listener)
                )
            } else {
                SubscriptionHolder3(
                    (holder?.internal ?: emptyList()).plus(listener),
                    holder?.external ?: emptyList()
                )
            }
        } finally {
            while (j < readCount) {
                rlock.lock()
                j++
            }
            wlock.unlock()
        }
    }
    /**
     * Drops every entry whose function equals the given one from both lists of kc; the
     * ListenerWrapper2 only carries that function for comparison. If kc has no holder the map is
     * left unchanged.
     */
    override fun removeListener(kc: KClass<*>, function: Function1<Any?, Unit>) {
        val listener = ListenerWrapper2(function)
        val listenerMap = this.listenerMap as HashMap<KClass<*>, Any?>
        val lock = this.readWriteLock as ReentrantReadWriteLock
        var i = 0
        val rlock = lock.readLock()
        val wCount = lock.writeHoldCount
        val readCount = if (wCount == 0) lock.readHoldCount else 0
        while (i < readCount) {
            rlock.unlock()
            i++
        }
        val wlock = lock.writeLock()
        var j = 0
        wlock.lock()
        try {
            val holder = listenerMap[kc] as? SubscriptionHolder3
            if (holder != null) {
                val remaining = ArrayList<ListenerWrapper2>()
                for (element in holder.internal) {
                    if (!Intrinsics.areEqual(element.function, listener.function)) {
                        remaining.add(element)
                    }
                }
                val remainingExternal = ArrayList<ListenerWrapper2>()
                for (element in holder.external) {
                    if (!Intrinsics.areEqual(element.function, listener.function)) {
                        remainingExternal.add(element)
                    }
                }
                listenerMap[kc] = SubscriptionHolder3(remaining, remainingExternal)
            }
        } finally {
            while (j < readCount) {
                rlock.lock()
                j++
            }
            wlock.unlock()
        }
    }
    /**
     * Removes block from each handler list findHandlerEntries returns; a key emptied this way
     * keeps an empty list rather than leaving the map.
     */
    fun unregisterHandler(block: Function1<Any?, Unit>) {
        val handlerMap = this.handlerMap as HashMap<KClass<*>, List<HandlerWrapper>>
        val eventLock = this.eventLock as ReentrantReadWriteLock
        var i = 0
        val rlock = eventLock.readLock()
        val wCount = eventLock.writeHoldCount
        val readCount = if (wCount == 0) eventLock.readHoldCount else 0
        while (i < readCount) {
            rlock.unlock()
            i++
        }
        val wlock = eventLock.writeLock()
        var j = 0
        wlock.lock()
        try {
            for (entry in ParcelWriter3.findHandlerEntries(handlerMap, block)) {
                val kclass = entry.component1()
                val value = entry.component2()
                val remaining = ArrayList<HandlerWrapper>()
                for (element in value) {
                    if (!Intrinsics.areEqual(element.function, block)) {
                        remaining.add(element)
                    }
                }
                handlerMap[kclass] = remaining
            }
        } finally {
            while (j < readCount) {
                rlock.lock()
                j++
            }
            wlock.unlock()
        }
    }
    /**
     * The read lock is held only while taking the list for the notification's runtime class;
     * handlers run outside it, so a handler may register or unregister without blocking on the
     * write lock.
     */
    fun dispatchNotification(ho: Notification2) {
        val rslock: ReentrantReadWriteLock.ReadLock = (eventLock as ReentrantReadWriteLock).readLock()
        rslock.lock()
        val handlers: List<HandlerWrapper> = try {
            ParcelWriter3.getOrEmpty(this.handlerMap as HashMap<KClass<*>, List<HandlerWrapper>>, ho::class)
        } finally {
            rslock.unlock()
        }
        val iter = handlers.takeIf { it.isNotEmpty() }
        if (iter != null) {
            iter.forEach { closure ->
                System.currentTimeMillis()
                // An exception from one handler is posted to the Handler inside a CauseThrower and
                // the loop goes on, so later handlers still run and the caller never sees the
                // exception.
                val error = runCatching { closure.function.invoke(ho) }.exceptionOrNull()
                if (error != null) {
                    val handlerError = handler as Handler
                    handlerError.post(CauseThrower(error, 1))
                }
            }
        }
    }
    /**
     * ArrayList.remove drops only the first equal element, so a block added twice needs two calls;
     * it uses readWriteLock, the lock dispatchEvent reads callbacks under.
     */
    fun removeCallback(block: Function1<Any?, Unit>) {
        val w = this.readWriteLock as ReentrantReadWriteLock
        val rlock = w.readLock()
        var i = 0
        val wCount = w.writeHoldCount
        val readCount = if (wCount == 0) w.readHoldCount else 0
        while (i < readCount) {
            rlock.unlock()
            i++
        }
        val wlock = w.writeLock()
        var j = 0
        wlock.lock()
        try {
            (callbacks as ArrayList<Any?>).remove(block)
        } finally {
            while (j < readCount) {
                rlock.lock()
                j++
            }
            wlock.unlock()
        }
    }
    /**
     * The opened and ready hooks run only when reopenDatabase produced a handle; after a failed
     * open, only eventLock set to FATALERROR shows the failure.
     */
    fun setDatabaseFile(file: File) {
        this.readWriteLock = file
        synchronized(this.listenerMap) {
            beforeOpen()
            reopenDatabase()
            if (this.handler != null) {
                onDatabaseOpened()
                onDatabaseReady()
            }
        }
    }
    /**
     * Only valid when listenerMap holds a TaggedHolder3, as the button constructor sets; in other
     * roles the cast throws ClassCastException.
     */
    fun releaseHost() {
        (this.listenerMap as TaggedHolder3).host = null
    }
    /**
     * Collects listeners from listenerMap and callbacks via getModelSlots under the read lock,
     * then calls each outside it; timestamp is rewritten before each call, so each listener sees
     * the time it was reached, not one shared time.
     */
    fun dispatchEvent(qs: BaseModel) {
        val rslock: ReentrantReadWriteLock.ReadLock = (readWriteLock as ReentrantReadWriteLock).readLock()
        rslock.lock()
        val listeners: List<ListenerWrapper2> = try {
            ParcelWriter3.getModelSlots(
                this.listenerMap as HashMap<KClass<*>, Any?>,
                qs,
                this.callbacks as ArrayList<Any?>
            )
        } finally {
            rslock.unlock()
        }
        val iter = listeners.takeIf { it.isNotEmpty() }
        if (iter != null) {
            iter.forEach { i ->
                qs.timestamp = System.currentTimeMillis()
                val error = runCatching { i.function.invoke(qs) }.exceptionOrNull()
                if (error != null) {
                    val handlerError = handler as Handler
                    handlerError.post(CauseThrower(error, 0))
                }
            }
        }
    }
    /**
     * Any open handle is closed and handler cleared first, so if openDatabase throws SQLException
     * handler stays null; callers test handler for null to learn the outcome. The file is created
     * if missing and opened read-write without localized collators.
     */
    open fun reopenDatabase() {
        try {
            val db = this.handler as SQLiteDatabase?
            if (db != null) {
                db.close()
                this.handler = null
            }
            this.handler = SQLiteDatabase.openDatabase(
                (this.readWriteLock as File).path,
                null as SQLiteDatabase.CursorFactory?,
                SQLiteDatabase.OPEN_READWRITE or SQLiteDatabase.CREATE_IF_NECESSARY or SQLiteDatabase.NO_LOCALIZED_COLLATORS
            )
            this.eventLock = DatabaseStatus.OK
        } catch (e: SQLException) {
            this.eventLock = DatabaseStatus.FATALERROR
            vw5.D("%s - Unable to open database (%s).", this.callbacks, e.localizedMessage)
        }
    }
    /**
     * Every subclass must implement all eight hooks, including those of roles it doesn't use.
     */
    abstract fun getAnimatorResource(): Int
    abstract fun isRunning(): Boolean
    abstract fun onAnimationStart(animator: Animator)
    abstract fun onDatabaseOpened()
    abstract fun onReady()
    abstract fun onDatabaseReady()
    abstract fun onReset()
    abstract fun onShown()
    /**
     * Database constructor: readWriteLock stays null until setDatabaseFile, and listenerMap is a
     * plain Object used only as a monitor.
     */
    constructor() {
        this.readWriteLock = null
        this.listenerMap = Any()
    }
    /**
     * Button constructor: the Context for loading the MotionSpec comes from the button itself.
     */
    constructor(button: ExtendedFloatingActionButton, animationCallbacks: TaggedHolder3) {
        this.eventLock = ArrayList<Any?>()
        this.readWriteLock = button
        this.handler = button.getContext()
        this.listenerMap = animationCallbacks
    }
    /**
     * Uses callbacks first, then the MotionSpec cached in handlerMap, and only otherwise loads one
     * from getAnimatorResource with the button's Context, caching it so later calls skip the load.
     */
    fun createAnimator(): AnimatorSet {
        val spec = callbacks as MotionSpec?
            ?: (handlerMap as MotionSpec?
                ?: MotionSpec.b(
                    handler as Context, getAnimatorResource()
                ).also { ii -> this.handlerMap = ii })
        return buildAnimatorSet(spec)
    }
    /**
     * Reads the spec under the names opacity, scale, width, height, paddingStart, paddingEnd and
     * labelOpacity, adding animators in that order on the button; scale adds two, Y then X.
     */
    fun buildAnimatorSet(spec: MotionSpec): AnimatorSet {
        val button = this.readWriteLock as ExtendedFloatingActionButton
        val animations: MutableList<Animator?> = ArrayList()
        if (spec.g("opacity")) {
            animations.add(spec.d("opacity", button, View.ALPHA))
        }
        if (spec.g("scale")) {
            animations.add(spec.d("scale", button, View.SCALE_Y))
            animations.add(spec.d("scale", button, View.SCALE_X))
        }
        if (spec.g("width")) {
            animations.add(
                spec.d(
                    "width",
                    button,
                    ExtendedFloatingActionButton.F0
                )
            )
        }
        if (spec.g("height")) {
            animations.add(
                spec.d("height", button, ExtendedFloatingActionButton.G0)
            )
        }
        if (spec.g("paddingStart")) {
            animations.add(spec.d("paddingStart", button, ExtendedFloatingActionButton.H0))
        }
        if (spec.g("paddingEnd")) {
            animations.add(spec.d("paddingEnd", button, ExtendedFloatingActionButton.I0))
        }
        if (spec.g("labelOpacity")) {
            animations.add(
                spec.d(
                    "labelOpacity",
                    button,
                    ViewProperty("LABEL_OPACITY_PROPERTY", 0, Float::class.javaObjectType)
                )
            )
        }
        // The set is returned even when no animator was added to the list.
        val animatorSet = AnimatorSet()
        MediaUtils.playAnimatorsTogether(animatorSet, animations)
        return animatorSet
    }
    open fun beforeOpen() {}
    /**
     * Same filtering as removeListener, but over every entry findListenerEntries returns instead
     * of one KClass.
     */
    override fun unregisterAll(function: Function1<Any?, Unit>) {
        val w = this.listenerMap as HashMap<KClass<*>, Any?>
        val r = this.readWriteLock as ReentrantReadWriteLock
        val rlock = r.readLock()
        var i = 0
        val wHolds = r.writeHoldCount
        val rHolds = if (wHolds == 0) r.readHoldCount else 0
        while (i < rHolds) {
            rlock.unlock()
            i++
        }
        val wlock = r.writeLock()
        var j = 0
        wlock.lock()
        try {
            val modelSlots = ParcelWriter3.findListenerEntries(w, function)
            for (element in modelSlots) {
                val kclass = element.component1()
                val value = element.component2()
                val remaining = ArrayList<ListenerWrapper2>()
                for (element in value.internal) {
                    val block = element.function
                    if (!Intrinsics.areEqual(block, function)) {
                        remaining.add(element)
                    }
                }
                val remainingExternal = ArrayList<ListenerWrapper2>()
                for (element in value.external) {
                    val block = element.function
                    if (!Intrinsics.areEqual(block, function)) {
                        remainingExternal.add(element)
                    }
                }
                // Each returned holder is rebuilt from fresh lists even if nothing was removed
                // from it.
                val recreated = SubscriptionHolder3(remaining, remainingExternal)
                w[kclass] = recreated
            }
        } finally {
            while (j < rHolds) {
                rlock.lock()
                j++
            }
            wlock.unlock()
        }
    }
    override fun bindListener(c: Class<*>, lt: EventListener) {
        CommonUtils.subscribeToEvent(this, c, lt)
    }
    /**
     * Matching is by equals, so only stored functions equal to this newly built
     * PlayerEventHandler3 for lt are removed.
     */
    override fun removeEventListener(lt: EventListener) {
        this.unregisterAll(PlayerEventHandler3(1, lt, EventListener::class.java, "onEvent", "onEvent(Lcom/bitmovin/player/api/event/Event;)V", 0, 21) as Function1<Any?, Unit>)
    }
    /**
     * Runs under the same monitor as setDatabaseFile, so a reset can't interleave with an open. If
     * the file exists and delete fails, nothing is reopened and handler is left as it was.
     */
    open fun recoverDatabase(e: Exception) {
        vw5.D("%s - Database in unrecoverable state (%s), resetting.", this.callbacks, e.localizedMessage)
        synchronized(this.listenerMap) {
            // A file that is already gone counts as deleted. After a reset that reopened the
            // database, the opened, ready and reset callbacks run in that order.
            if (!(this.readWriteLock as File).exists() || (this.readWriteLock as File).delete()) {
                (this.readWriteLock as File).absolutePath
                reopenDatabase()
                if (this.handler != null) {
                    onDatabaseOpened()
                    onDatabaseReady()
                    onReset()
                }
                return
            }
            vw5.D("%s - Failed to delete database file(%s).", this.callbacks, (this.readWriteLock as File).absolutePath)
            this.eventLock = DatabaseStatus.FATALERROR
        }
    }
    /**
     * Always goes to the internal list; only storeListener with external true reaches the external
     * one.
     */
    override fun registerListener(kclass: KClass<*>, function: Function1<Any?, Unit>) {
        val lw = ListenerWrapper2(function)
        storeListener(kclass, lw, false)
    }
}
