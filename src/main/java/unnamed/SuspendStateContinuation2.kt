@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateContinuation2(
    val host: SuspendHandler,
    impl: ContinuationImpl
) : ContinuationImpl(impl) {
    var frame: SuspendFrame? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Set the sign bit to mark the continuation as resumed before re-entering the host.
        label = label shr 0 or Int.MIN_VALUE
        this.result = result
        return host.process(null, this as ContinuationImpl)
    }
}
