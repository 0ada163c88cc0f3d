/*
 * Continuation frame for a suspend call on owner: invokeSuspend stores the result, sets label's
 * sign bit and calls owner.execute again with itself to resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ResumeContinuation2(
    val owner: ContinuationOwner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var resultRef: Ref.IntRef? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.execute(null, false, this)
    }
}
