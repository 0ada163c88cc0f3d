/*
 * Suspend-aware emit that drops leading values while the sieve returns true, then forwards
 * everything once the sieve first returns false; that switch is remembered in the shared didEmit
 * flag. emit is an explicit state machine whose frame label records where a suspended call should
 * resume. Label 1 follows forwarding once already emitting, label 2 follows the sieve, and label 3
 * follows forwarding the first accepted value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

/**
 * Skips values while [distinctSieveFunction] returns true; from the first value
 * it rejects on, every value is forwarded to [wrappedCollector].
 */
class DistinctUntilChangedCollector(
    @JvmField val didEmit: Ref.BooleanRef,
    @JvmField val wrappedCollector: FlowValue<Any?>,
    @JvmField val distinctSieveFunction: Function2<Any?, Any?, Any?>,
) : FlowValue<Any?> {
    override fun emit(value: Any?, continuation: Continuation<*>?): Any? {
        var element = value
        var collector: DistinctUntilChangedCollector? = this
        val frame: DistinctCollectorContinuation
        // A set high bit marks a frame being resumed; clearing it leaves the label holding the
        // resume point.
        if (continuation is DistinctCollectorContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = frame.label - Int.MIN_VALUE
        } else {
            frame = DistinctCollectorContinuation(this, continuation)
        }

        var result = frame.result
        val suspended = COROUTINE_SUSPENDED
        when (frame.label) {
            0 -> {
                Result<Any?>(result).throwOnFailure()
                // Once didEmit is set, the sieve is no longer called.
                if (didEmit.element) {
                    frame.label = 1
                    if (this.wrappedCollector.emit(element, frame) === suspended) {
                        return suspended
                    }
                    return Unit
                }
                // Value and collector are saved in the frame because the sieve may suspend.
                frame.collector = this
                frame.value = element
                frame.label = 2
                result = this.distinctSieveFunction.invoke(element, frame)
                if (result === suspended) {
                    return suspended
                }
            }
            1 -> {
                Result<Any?>(result).throwOnFailure()
                return Unit
            }
            2 -> {
                element = frame.value
                collector = frame.collector
                Result<Any?>(result).throwOnFailure()
            }
            3 -> {
                Result<Any?>(result).throwOnFailure()
                return Unit
            }
            else -> {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        // True from the sieve means drop. For example, a sieve returning value<3 on inputs 1,2,3,1
        // drops 1 and 2, then forwards 3 and the later 1.
        if (result as Boolean) {
            return Unit
        }
        // The flag is set before forwarding, so later values bypass the sieve even if this emit
        // suspends.
        collector!!.didEmit.element = true
        val downstream = collector.wrappedCollector
        frame.collector = null
        frame.value = null
        frame.label = 3
        if (downstream.emit(element, frame) === suspended) {
            return suspended
        }
        return Unit
    }
}
