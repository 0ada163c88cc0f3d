/*
 * Carries ResourceUtilsHolder.load across suspensions: source, key, values, index and count keep
 * its loop state, and invokeSuspend stores the result, sets the top bit of resumeLabel and calls
 * load again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StringResumeContinuation (
    private val target: ResourceUtilsHolder,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var source: SourceHolder? = null
    var key: String? = null
    var values: Array<String>? = null
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null
    var resumeLabel: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return target.load(null, 0, this)
    }
}
