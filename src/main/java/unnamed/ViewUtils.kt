/*
 * Unrelated helpers: a lazily built manager singleton, fatal-error filtering, toolbar and
 * pooled-view lookups, awaiting a PendingTask, choosing an error image, and packing layout bounds
 * into one Long. For the bounds, getConstraints calls makeConstraints, which validates the bounds
 * and hands them to packConstraintValues, and that function sizes each dimension with
 * bitsNeededFor.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.descendants
import coil3.request.NullRequestDataException
import com.google.android.material.appbar.MaterialToolbar
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.dorririx.greatcoursesplus.R
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@JvmField
var executor: ExecutorService? = null

@JvmField
val lock = Any()

@JvmField
val defaultPreset = PresetAction(3)

abstract class ViewUtils {
    abstract fun value(): Long
}

/**
 * Creates the shared ManagerComponent on the first call, under a lock on ManagerRegistry's class,
 * preferring the application context over the activity. Every later call reuses that component,
 * whichever activity is passed.
 */
fun obtainInstance(activity: BaseActivity): AppManager {
    val component: ManagerComponent
    synchronized(ManagerRegistry::class.java) {
        component = ManagerRegistry.instance
            ?: ManagerComponent(ContextModule(activity.applicationContext ?: activity, 1)).also { ManagerRegistry.instance = it }
    }

    return (component.provider as InstanceProvider).get() as AppManager
}

/**
 * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable returns
 * normally so the caller can handle it.
 */
fun rethrowFatal(th: Throwable) {
    if (th is VirtualMachineError || th is ThreadDeath || th is LinkageError) {
        throw th
    }
}

/**
 * Creates and stores a holder on first use, so later calls for the same view return the same
 * holder.
 */
fun getPoolingContainerListener(view: View): PoolingListenerHolder {
    val tag = view.getTag(R.id.pooling_container_listener_holder_tag)
    val poolingContainerListenerHolder = tag as PoolingListenerHolder? ?: PoolingListenerHolder().also { poolingContainerListenerHolder1 ->
        view.setTag(R.id.pooling_container_listener_holder_tag, poolingContainerListenerHolder1)
    }
    return poolingContainerListenerHolder
}

/**
 * Checks only direct children, not nested views, and collects each TextView whose text matches
 * under TextUtils.equals.
 */
fun findTextViews(toolbar: MaterialToolbar, charSequence: CharSequence?): ArrayList<TextView> {
    val toolbarViews = arrayListOf<TextView>()
    repeat(toolbar.childCount) { i ->
        toolbar.getChildAt(i).takeIf { it is TextView }?.let { toolbar ->
            if (TextUtils.equals((toolbar as TextView).text, charSequence)) {
                toolbarViews.add(toolbar)
            }
        }
    }
    return toolbarViews
}

/**
 * An already complete task returns at once, and its exception is checked before cancellation so a
 * failed task throws its own error. Otherwise the call suspends until a listener on the immediate
 * executor resumes the cancellable waiter.
 */
suspend fun awaitTask(task: PendingTask<*>): Any? {
    if (task.isComplete()) {
        val exception = task.getException()
        if (exception != null) {
            throw exception
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        return task.getResult()
    }
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val cancellableContinuation = CancellableWaiter(1, continuation.intercepted())
        cancellableContinuation.initCancellability()
        task.addOnCompleteListener(TaskExecutors.immediate, ContinuationListener(18, cancellableContinuation))
        cancellableContinuation.getResult()
    }
}

/**
 * A NullRequestDataException tries the fallback images, from the request and then its defaults,
 * before the error images. Any other failure uses only the error images, and the result stays null
 * if every factory returns null.
 */
fun errorResult(request: LoadRequest, throwable: Throwable): FailedResult {
    val image: RequestImage?
    if (throwable is NullRequestDataException) {
        image = request.fallbackFactory.invoke(request) as RequestImage?
            ?: request.defaults.fallbackFactory.invoke(request) as RequestImage?
            ?: request.errorFactory.invoke(request) as RequestImage?
            ?: request.defaults.errorFactory.invoke(request) as RequestImage?
    } else {
        image = request.errorFactory.invoke(request) as RequestImage?
            ?: request.defaults.errorFactory.invoke(request) as RequestImage?
    }
    return FailedResult(image, request, throwable)
}

// Releases the pooled compositions of this view and of every view below it.
fun View.clearLayoutListeners() {
    val root = this
    val views = sequence {
        yield(root)
        if (root is ViewGroup) {
            yieldAll(root.descendants)
        }
    }
    for (view in views) {
        val listeners = getPoolingContainerListener(view).listeners
        // Walks the listeners from last to first. For each host it disposes the composition,
        // clears it and requests a new layout.
        for (index in listeners.lastIndex downTo 0) {
            val hostView = (listeners[index] as PoolingListener).hostView
            val composition = hostView.composition
            composition?.dispose()
            hostView.composition = null
            hostView.requestLayout()
        }
    }
}

/**
 * The lower bound is checked first, so if min exceeds max the result is min: clamp(5, 10, 3) gives
 * 10.
 */
fun clamp(value: Int, min: Int, max: Int): Int {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

fun createScope(owner: ScopeOwner): TaskScope {
    val dispatcher = DispatcherDefaults.defaultDispatcher
    return Scopes.create(MainContext.dispatcher.plus(Jobs.newJob()))
}

/**
 * Each max must be at least its min and both mins must be non-negative. A negative min goes to
 * Errors.throwIllegalArgument instead of being packed.
 */
fun makeConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    require(maxWidth >= minWidth) { "maxWidth($maxWidth) must be >= than minWidth($minWidth)" }
    require(maxHeight >= minHeight) { "maxHeight($maxHeight) must be >= than minHeight($minHeight)" }
    if (minWidth >= 0 && minHeight >= 0) {
        return packConstraintValues(minWidth, maxWidth, minHeight, maxHeight)
    }
    Errors.throwIllegalArgument("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
    return 0L
}

fun getConstraints(): Long {
    // Mins of 0 and maxes of Int.MAX_VALUE mean no bounds. The max fields pack as 0.
    return makeConstraints(0, 0x7fffffff, 0, 0x7fffffff)
}

// Number of bits reserved for a dimension of the given size; 255 means it does not fit.
fun bitsNeededFor(size: Int): Int {
    if (size < 8191) {
        return 13
    }
    if (size < 32767) {
        return 15
    }
    if (size < 65535) {
        return 16
    }
    if (size < 262143) {
        return 18
    }
    return 255
}

// Packs the four bounds into one long; the two low bits tell how the bits are split between width and height.
fun packConstraintValues(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    // An unbounded max is sized by its min instead. For example, width 0..100 and height 0..200
    // each need 13 bits, 26 in total, so they fit.
    val heightValue = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
    val heightBits = bitsNeededFor(heightValue)
    val widthValue = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
    val widthBits = bitsNeededFor(widthValue)
    if (heightBits + widthBits <= 31) {
        // Adding one makes Int.MAX_VALUE wrap to a negative number, which the mask turns into 0,
        // so a stored 0 means no upper bound. A max of 100 is stored as 101.
        val maxWidthValue = maxWidth + 1
        val packedMaxWidth = maxWidthValue and (maxWidthValue shr 31).inv()
        val maxHeightValue = maxHeight + 1
        val packedMaxHeight = maxHeightValue and (maxHeightValue shr 31).inv()
        val focus = when (widthBits) {
            13 -> 0
            18 -> 3
            15 -> 1
            16 -> 2
            else -> 0
        }
        // Gives height offsets of 0, 2, 3 or 5 for focus 0 to 3, matching the 13, 15, 16 or 18
        // bits given to width.
        val minHeightOffset = ((focus and 2) shr 1) * 3 + ((focus and 1) shl 1)
        // From the low end: focus sits in bits 0-1, minWidth from bit 2, minHeight from bit 15
        // plus the offset, maxWidth + 1 from bit 33, and maxHeight + 1 from bit 46 plus the
        // offset.
        return (packedMaxWidth.toLong() shl 33) or
            (focus.toLong() or (minWidth.toLong() shl 2)) or
            (minHeight.toLong() shl (minHeightOffset + 15)) or
            (packedMaxHeight.toLong() shl (minHeightOffset + 46))
    }
    Errors.throwIllegalArgument("Can't represent a width of $widthValue and height of $heightValue in Constraints")
    return 0L
}

fun charPair(i: Int, str: String): Int {
    // Gives the first character's code times 128 plus the next one's, so "AB" yields 65*128+66 =
    // 8386. Index i + 1 must lie inside the string.
    return (str[i].code shl 7) + str[i + 1].code
}
