/*
 * Continuation that, when resumed, stores the result, sets the top bit of label and passes itself
 * back to the owner's step to continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendResumeContinuation(
    val owner: SuspendStateMachine,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.step(this)
    }
}
