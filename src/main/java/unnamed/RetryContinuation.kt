/*
 * Coroutine state for FractionPair.runSequence: each resume stores the result, sets the sign bit
 * on label and calls runSequence again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(val owner: FractionPair, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var sourceState: FractionPair? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return owner.runSequence(this)
    }
}
