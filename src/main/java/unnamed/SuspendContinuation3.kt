/*
 * A continuation for owner.execute: resuming stores the result, sets the sign bit of label and
 * calls execute again with a null first argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation3(val owner: SuspendTask, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0
    var temp: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
