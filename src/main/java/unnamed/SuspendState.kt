/*
 * Continuation frame for CallFactoryNetworkClient.callSuspend. On resume it stores the result,
 * sets the sign bit of label and calls callSuspend again with itself.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendState(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var owner: CallFactory? = null
    var state: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return CallFactoryNetworkClient.callSuspend(null, null, null, this)
    }
}
