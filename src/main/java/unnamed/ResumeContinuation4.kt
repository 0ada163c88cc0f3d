/*
 * Holds the state of a suspended call into TimeoutUtils.fetchWithTimeout, storing the delivered
 * result before calling it again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
class ResumeContinuation4(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    @JvmField
    var result: Result<Any?> = Result.success(null)
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Or-ing with Int.MIN_VALUE sets only the sign bit and leaves label's lower bits
        // unchanged.
        this.label = label or Int.MIN_VALUE
        return TimeoutUtils.fetchWithTimeout(null, this as Continuation<Any?>)
    }
}
