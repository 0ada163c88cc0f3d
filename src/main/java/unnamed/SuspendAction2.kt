/*
 * Implements a two-argument suspend lambda as a hand-written state machine that runs one of two
 * steps on owner.targets, picked by kind. invoke builds a fresh instance through create and starts
 * it with a successful Unit result, after which invokeSuspend moves label from 0 to 1. Both kinds
 * share this flow and differ only in calling firstStep.execute or secondStep.run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.throwOnFailure

public class SuspendAction2(
    @JvmField public val owner: SuspendOwner,
    completion: Continuation<Any?>?,
    @JvmField public val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField public var label: Int = 0

    /**
     * The incoming value is ignored; the copy keeps owner and maps kind 0 to 0 and any other kind
     * to 1, so kind 7 becomes 1.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (kind) {
            0 -> SuspendAction2(owner, completion as Continuation<Any?>, 0)
            else -> SuspendAction2(owner, completion as Continuation<Any?>, 1)
        }

    public override fun invoke(value: Any?, completion: Any?): Any? {
        val scope = value as CoroutineHost?
        val continuation = completion as Continuation<*>
        return when (kind) {
            0 -> (create(scope, continuation) as SuspendAction2).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as SuspendAction2).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                val owner = owner
                val suspend = COROUTINE_SUSPENDED
                val phase = label
                when {
                    phase == 0 -> {
                        value.throwOnFailure()
                        val body = owner.targets
                        // label is set before the step runs so that a resume after suspension
                        // enters the phase 1 branch instead of starting again.
                        label = 1
                        val result = body.firstStep.execute(this)
                        // A suspended step passes the marker up the stack; when the step later
                        // resumes this continuation, phase 1 rethrows any failure or completes
                        // with Unit.
                        if (result === suspend) {
                            return suspend
                        }
                    }

                    phase == 1 -> value.throwOnFailure()
                    else -> {
                        // Any label other than 0 or 1 means resume arrived without a started
                        // coroutine.
                        SplitMap.illegalState("call to \'resume\' before \'invoke\' with coroutine")
                        return null
                    }
                }
                Unit
            }

            else -> {
                val owner = owner
                val suspend = COROUTINE_SUSPENDED
                val phase = label
                when {
                    phase == 0 -> {
                        value.throwOnFailure()
                        val body = owner.targets
                        label = 1
                        val result = body.secondStep.run(this)
                        if (result === suspend) {
                            return suspend
                        }
                    }

                    phase == 1 -> value.throwOnFailure()
                    else -> {
                        SplitMap.illegalState("call to \'resume\' before \'invoke\' with coroutine")
                        return null
                    }
                }
                Unit
            }
        }
    }
}
