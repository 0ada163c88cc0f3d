/*
 * Resumes a suspended call into SuspendingOperation.execute: invokeSuspend stores the resumed
 * value, sets label's top bit, then calls execute again with only this continuation and null
 * arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation(
    val outer: SuspendingOperation,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return outer.execute(
            null,
            null,
            null,
            null,
            this,
        )
    }
}
