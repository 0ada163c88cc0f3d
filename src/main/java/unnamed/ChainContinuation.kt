/*
 * Continuation for ChainStep.proceed: on resumption it stores the raw result, sets the top bit of
 * label and calls outer.proceed with null and itself, returning whatever that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChainContinuation(
    val outer: ChainStep,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var label = 0
    var owner: ChainStep? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val coroutineSuspended = outer.proceed(null, this)
        return coroutineSuspended
    }
}
