@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Compiler-generated state-machine.
class SuspendStateMachine(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    // Resume point of the suspend function.
    var label = 0

    var owner: SessionState? = null
    var dataSource: Buffer2? = null

    // Raw result passed in on the last resumption.
    var result: Any? = null

    /**
     * The stored result is read back when the function resumes at the saved label.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as a resumption.
        label = label or Int.MIN_VALUE
        // Passing this continuation back lets the function continue from label instead of
        // restarting.
        return StackTraceHelper.process(null, this)
    }
}
