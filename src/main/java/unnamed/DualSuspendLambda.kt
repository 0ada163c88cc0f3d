/*
 * Two-argument suspend lambda whose kind picks one of two bodies: kind 0 collects the flow from
 * the session's state and kind 1 the flow from the UI state's events, each into a StateCollector
 * built with the same kind. invoke builds a fresh instance through create, which keeps owner and
 * kind, and starts it with a successful Unit result. invokeSuspend works as a state machine driven
 * by label, suspending inside collect and resuming at label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class DualSuspendLambda(
    val owner: LambdaOwner,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started and 1 means waiting inside collect; any other value makes invokeSuspend
     * raise an error.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (kind) {
            // The value argument is not kept; only the new completion, the owner and the kind
            // carry over.
            0 -> DualSuspendLambda(owner, completion as Continuation<Any?>, 0)
            else -> DualSuspendLambda(owner, completion as Continuation<Any?>, 1)
        }

    override fun invoke(value: Any?, completion: Any?): Any? =
        when (kind) {
            // The first argument must be a CoroutineScope2, or the cast throws a
            // ClassCastException.
            0 -> (create(value as CoroutineScope2, completion as Continuation<Any?>) as DualSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> (create(value as CoroutineScope2, completion as Continuation<Any?>) as DualSuspendLambda).invokeSuspend(Result.success(Unit))
        }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val coroutineSuspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // A resume with a failed result throws here instead of starting
                        // collection.
                        result.getOrThrow()
                        val flow = owner.component.sessionHolder.getSession().state.flow
                        val collector = StateCollector(owner, 0)
                        // label is set before collect, so a resume after suspension enters the 1
                        // branch instead of starting a second collection.
                        label = 1
                        if (flow.collect(collector, this) == coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                TypedDispatcher.throwUnreachable()
                return null
            }
            else -> {
                val coroutineSuspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val flow = owner.component.getUiState().events.flow
                        val collector = StateCollector(owner, 1)
                        label = 1
                        if (flow.collect(collector, this) == coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                TypedDispatcher.throwUnreachable()
                return null
            }
        }
    }
}
