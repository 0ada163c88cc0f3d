/*
 * Continuation that, on resume, stores the incoming result and sets the sign bit of state while
 * keeping its lower bits. It then passes itself to ResumeOperations.resume and returns whatever
 * that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ResumeContinuation3(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var state:Int = 0

    var valueRef: Ref.ObjectRef<*>? = null

    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.state = this.state or Int.MIN_VALUE
        return ResumeOperations.resume(null, null, this)
    }
}
