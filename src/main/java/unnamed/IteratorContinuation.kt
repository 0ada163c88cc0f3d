/*
 * Holds the locals and resume label for IteratorOwner.execute across suspensions; resuming records
 * the result and calls execute again with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for [IteratorOwner.execute]; resuming it re-enters that
 * method with the raw result.
 */
class IteratorContinuation(
    @JvmField val owner: IteratorOwner,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    @JvmField
    var key: Serializable? = null

    @JvmField
    var iterator: Iterator<*>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * execute receives null for its first two arguments, so the resume result travels only in this
     * frame's fields.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.execute(null, null, this)
    }
}
