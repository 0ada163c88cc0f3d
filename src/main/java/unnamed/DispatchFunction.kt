/*
 * A two-argument function whose branch is fixed by dispatchKind at construction, so one class
 * serves several callbacks: focus dispatch, a nullability check, a suspending ready update,
 * switching audio renderers, forwarding metadata events and attaching ad components. Each branch
 * casts the receiver and arguments to the types it expects, so a wrong kind or argument fails with
 * a ClassCastException.
 */
package unnamed

import android.view.ViewGroup
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function2

class DispatchFunction(private val dispatchKind: Int, private val receiver: Any) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (dispatchKind) {
            0 -> (receiver as CoroutineDispatchHolder<Unit>).dispatch(p1 as FocusDirectionHolder, p2 as FocusRectSource)
            // Stores and returns true only when the element at index is not marked nullable but
            // its type is nullable; otherwise false.
            1 ->
                with(receiver as NullableFlagHolder) {
                    val annotatedDescriptor = p1 as AnnotatedDescriptor
                    val index = (p2 as Number).toInt()
                    val z =
                        if (!annotatedDescriptor.isElementNullable(index)) annotatedDescriptor.getElementType(index).isNullable()
                        else false
                    flag = z
                    z
                }

            2 -> {
                val booleanValue: Boolean = p1 as Boolean
                val continuation = p2 as Continuation<Any?>
                val webPlayerBridge = receiver as WebPlayerBridge
                val defaults = DefaultsHolder.instance
                // runs the update on the main dispatcher, finishing with Unit unless it suspends
                val block: suspend () -> Any? = {
                    CoroutineHelpers.runOn(UiDispatchers.main, SetReadyAction(webPlayerBridge, booleanValue, null))
                }
                // The block starts at once on the calling thread; if it suspends, the suspended
                // marker is passed up and the continuation resumes the caller later.
                val result = block.startCoroutineUninterceptedOrReturn(continuation)
                if (result != COROUTINE_SUSPENDED) Unit else result
            }

            // Either renderer may be null, which skips its half; the old one loses its config and
            // the tracked listener before the new one gets the current source config and that
            // listener.
            3 -> {
                val oldSource = p1 as FrameSource?
                val newSource = p2 as FrameSource?
                with(receiver as StreamController) {
                    if (oldSource != null) {
                        (oldSource as AudioRenderer).currentConfig = null
                    }
                    if (oldSource != null) {
                        (oldSource as AudioRenderer).frameListeners.remove(trackedItem)
                    }
                    if (newSource != null) {
                        (newSource as AudioRenderer).currentConfig = source.current()?.sourceConfig()
                    }
                    if (newSource != null) {
                        (newSource as AudioRenderer).frameListeners.add(trackedItem)
                    }
                }
                Unit
            }

            4 -> {
                (p1 as Number).toLong()
                (p2 as MetadataHolder).let {
                    (receiver as PlayerEventForwarder).eventEmitter.dispatchEvent(PlayerEventPayload(it.metadata, it.type))
                }
                Unit
            }

            else -> {
                // Any other kind attaches each ad component to the second argument's container,
                // which may be null.
                p1 as ViewGroup?
                val container = p2 as ViewGroup?
                for (it in (receiver as AdManager).adComponents) {
                    (it as AdComponent).attach(container)
                }
                Unit
            }
        }
}
