/*
 * Saves each resumed value in result, sets the sign bit of label, then calls owner.load again with
 * this continuation so load can pick up from its stored state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class OwnerContinuation(
    private val owner: ResourceRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var result1 = result.value
        this.result = result1
        label = label or 0x80000000.toInt()
        return owner.load(this)
    }
}
