package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingContinuation(val stateOwner: StateOwner, impl: ContinuationImpl?) :
    ContinuationImpl(impl) {

    var owner: StateOwner? = null
    // Stored unboxed; the raw value is null until the first resume.
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call to execute as a resume, while label keeps its step in the
        // lower bits.
        this.label = this.label.or(Integer.MIN_VALUE)
        val invokeSuspend = stateOwner.execute(this)
        return invokeSuspend
    }

}
