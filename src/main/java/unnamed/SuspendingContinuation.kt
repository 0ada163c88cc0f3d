/*
 * Continuation for LockedCounter.lock: on resumption it records the raw result, sets the top bit
 * of label and calls outer.lock(null, this) again, returning that call's result, which can be
 * COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendingContinuation(
    val outer: LockedCounter,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {

    var label = 0
    var owner: LockOwner? = null
    var result: Any? = null
    var flag = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value

        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val coroutineSuspended = outer.lock(null, this)
        return coroutineSuspended
    }
}
