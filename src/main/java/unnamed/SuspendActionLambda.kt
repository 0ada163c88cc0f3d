/*
 * Two-argument suspend lambda over a SourceController, whose body is chosen by mode. invoke always
 * builds a fresh instance through create and starts it with Unit. invokeSuspend then runs a
 * two-step state machine kept in hydrator. Mode 0 collects the session's event flow through a
 * listener that wraps a FlowEmitter, and mode 1 runs a RefUpdateBlock through LatestParamsKt.runIn
 * on the same session.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

class SuspendActionLambda(
    val owner: SourceController,
    completion: Continuation<Any?>?,
    val mode: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the first step and 1 after the suspending call; any other value
     * reaches the illegalState branch.
     */
    var hydrator = 0

    /**
     * Both branches copy owner and keep the mode, so the new instance runs the same body; value is
     * not used.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (mode) {
            0 -> SuspendActionLambda(owner, completion as Continuation<Any?>, 0)
            else -> SuspendActionLambda(owner, completion as Continuation<Any?>, 1)
        }
    }

    /**
     * The scope and continuation are cast and handed to a new instance, so this instance's own
     * hydrator never advances.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as CoroutineScope2
        val continuation = completion as Continuation<*>
        return when (mode) {
            0 -> (create(coroutineScope, continuation) as SuspendActionLambda).invokeSuspend(Result.success(Unit))
            else -> (create(coroutineScope, continuation) as SuspendActionLambda).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                val CoroutineHandle = COROUTINE_SUSPENDED
                when (hydrator) {
                    0 -> {
                        result.getOrThrow()
                        val flow = owner.host.session().events.flow
                        val a = OwnerCallback(11, owner)
                        // hydrator is set before collect, so a later resumption lands in case 1.
                        hydrator = 1
                        val emitter = FlowEmitter(a, owner, 5)
                        var signal = flow.collect(ListenerImplementation(emitter, 7), this)
                        // Any result other than COROUTINE_SUSPENDED is treated as Unit; only the
                        // suspended marker is passed back to the caller.
                        if (signal !== COROUTINE_SUSPENDED) {
                            signal = Unit
                        }
                        if ((if (signal !== COROUTINE_SUSPENDED) Unit else signal) === CoroutineHandle) {
                            return CoroutineHandle
                        }
                    }
                    // On resumption, a failure carried in result is rethrown; otherwise the body
                    // ends with Unit.
                    1 -> result.getOrThrow()
                    else -> {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                val CoroutineHandle = COROUTINE_SUSPENDED
                when (hydrator) {
                    0 -> {
                        result.getOrThrow()
                        hydrator = 1
                        val boxRef = Ref.ObjectRef<Any?>()
                        val coroutineSuspended =
                            LatestParamsKt.runIn(owner.host.session(), RefUpdateBlock(boxRef, owner, null), this)
                        // The result of runIn is dropped unless it is the suspended marker.
                        return if (coroutineSuspended === CoroutineHandle) CoroutineHandle
                        else Unit
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
