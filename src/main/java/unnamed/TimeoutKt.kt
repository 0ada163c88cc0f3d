package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Schedules the timeout of [k], starts [function] on it and returns its result,
 * or [COROUTINE_SUSPENDED] while it is still running.
 */
fun <T> runWithTimeout(k:TimeoutCoroutine, function:suspend AbstractCoroutine<Unit>.() -> T):Any?
{
    // The timeout is scheduled before the block starts. Its handle is disposed when k completes,
    // so the timer cannot fire after the block has finished.
    val cj = Delays.fromContext(k.continuation.context).scheduleTimeout(k.time,k,k.context)
    val cjDispose = DisposeOnCancelHandler(cj)
    k.disposeOnCompletion(cjDispose)
    val blockR = try {
        // An exception thrown before the block's first suspension is wrapped here, so it goes
        // through k.complete like a later failure would.
        function.startCoroutineUninterceptedOrReturn(k, k)
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }
    // The block suspended. The caller is resumed later through k rather than by this return value.
    if (blockR === COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    val result = k.complete(blockR)
    // The block returned, but children of k are still running, so the caller is resumed when they
    // finish.
    if (result === JobStates.WAITING_FOR_CHILDREN)
        return COROUTINE_SUSPENDED
    return when (result) {
        is CompletedExceptionally -> {
            val blockEx = result.cause
            when (blockEx) {
                is TimeoutCancellationException -> {
                    // The block's own outcome wins over k's own timeout: its exception is
                    // rethrown, or its raw return value is returned.
                    if (blockEx.coroutine===k) {
                        // this was my timeout
                        if (blockR is CompletedExceptionally)
                            throw blockR.cause
                        blockR
                    } else {
                        throw blockEx
                    }
                }
                else -> throw blockEx
            }
        }
        else -> {
            JobStates.unboxState(result)
        }
    }
}

suspend fun <T> withTimeout(millisInns: Long, block: suspend AbstractCoroutine<Unit>.() -> T): T {
    // A non-positive timeout fails without ever starting the block.
    if (millisInns <= 0) throw TimeoutCancellationException("Timed out immediately",null)
    return suspendCoroutineUninterceptedOrReturn { uCont -> runWithTimeout(TimeoutCoroutine(millisInns, uCont),block) }
}

/**
 * Runs a given suspending [block] of code inside a coroutine with a specified [timeout][millis] and returns
 * `null` if this timeout was exceeded.
 * If the given [millis] is non-positive, `null` is returned immediately.
 */

suspend fun <T> withTimeoutOrNull(millis: Long, block: suspend AbstractCoroutine<Unit>.() -> T): T?
{
	// The block is never started for a non-positive timeout.
	if (millis<=0)
		return null
	
	val newThrow=Ref.ObjectRef<TimeoutCoroutine?>()
	
	try
	{
		return suspendCoroutineUninterceptedOrReturn { uCont ->
			newThrow.element = TimeoutCoroutine(millis, uCont)
			runWithTimeout(newThrow.element!!, block)
		}
		
	} catch(e: TimeoutCancellationException)
	{
		// Identity check: only k's own timeout becomes null. A timeout raised by an enclosing
		// withTimeout still propagates.
		if (e.coroutine!==newThrow.element)
			throw e // we were timed out by somebody else, but not by our code
		else
			return null
	}
	
}
