/*
 * A continuation that keeps the suspended state of ConfigFetchOwner.process; each resume saves the
 * result and re-enters process with this continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ConfigFetchContinuation(
    val source: ConfigFetchOwner,
    comp: Continuation<Any?>?
) : ContinuationImpl(comp) {

    var owner: ConfigFetchOwner? = null
    var collector: FlowCollector<*>? = null
    var event: EventSource? = null
    var state: ProcessState? = null
    // Stored unboxed; the raw value is null until the first resume.
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0


    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit of label is set on every resume, while its low bits are left as they were.
        this.label = this.label.or(Int.MIN_VALUE)
        return ConfigFetchOwner.process(source, null, this)
    }
}
