/*
 * Holds the suspend-state fields for a call into owner. invokeSuspend stores the result and hands
 * this continuation back to owner.resume.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation2(
    private val owner: FlowOwner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var sourceMap: Map<*, *>? = null
    var iterator: Iterator<*>? = null
    var cursor: RowCursor? = null
    var callback: CancellableCallback? = null
    var targetMap: Map<*, *>? = null
    var current: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this call as a resumption, and the low bits keep the label.
        label = label or Integer.MIN_VALUE
        return owner.resume(this)
    }
}
