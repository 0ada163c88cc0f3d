/*
 * Holds the resumption state of a suspended SuspendTaskRunner.execute call. On resume,
 * invokeSuspend stores the result, sets bit 31 of label and calls execute again with this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation4(
    @JvmField val owner: SuspendTaskRunner,
    completion: ContinuationImpl
) :
    ContinuationImpl(completion) {
    var delegate: SuspendTaskRunner? = null
    var state: TaskState? = null
    var resumed = false

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or 1.shl(31)
        return owner.execute(false, this)
    }
}
