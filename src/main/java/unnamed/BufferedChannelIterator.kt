/*
 * Iterates a BufferedChannel. hasNext reserves a cell by atomically incrementing the channel's
 * receivers counter, maps that counter to a segment and index, and tries to take an element there
 * without waiting. A taken element is kept in state until next returns it. A BROKEN cell hands off
 * to awaitHasNext, which suspends with this iterator registered as the cell's waiter. Calls must
 * alternate hasNext and next, because next resets state and fails if hasNext did not run.
 * onSegmentCancelled and resumeClosed both act on the stored continuation.
 */
package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BufferedChannelIterator(val channel: BufferedChannel) :
    ChannelIterator {
    /**
     * Holds UNINITIALIZED when nothing is pending, CLOSED once the channel was seen closed, and
     * otherwise the element that next will return.
     */
    var state: Any? = UNINITIALIZED
    /**
     * The suspended hasNext caller while this iterator is registered as a waiter; it is cleared
     * once a value or a close has been delivered.
     */
    var continuation: CancellableContinuationImpl<Boolean>? = null

    suspend fun hasNext(): Boolean {
        // Handle `hasNext()` invocations in the completed state.
        if (state !== UNINITIALIZED && state !== CLOSED) return true
        // Read the current receive segment.
        var currentSegment = BufferedChannel.receiveSegmentUpdater.get(channel) as ChannelSegment
        // Start a new request.
        while (true) {
            // Is the channel closed?
            if (channel.isClosedForReceive) {
                state = CLOSED
                val cause = channel.closeCause
                if (cause != null) throw cause
                return false
            }
            // Increment `receivers` and find the segment of the corresponding cell.
            val curReceivers = BufferedChannel.receiversUpdater.getAndIncrement(channel)
            // If SEGMENT_SIZE were 32, counter 70 would give segment id 2 and index 6.
            val id = curReceivers / SEGMENT_SIZE
            val index = (curReceivers % SEGMENT_SIZE).toInt()
            val segment = if (currentSegment.id != id) {
                // A null lookup restarts the loop, which checks for close again and reserves a
                // fresh counter value.
                channel.findSegment(id, currentSegment) ?: continue
            } else {
                currentSegment
            }
            // Try to take the element without registering a waiter.
            val result = channel.updateCellReceive(segment, index, curReceivers, null)
            when {
                // No waiter was passed, so suspension is treated as impossible and raises
                // IllegalStateException.
                result === SUSPENDED -> error("unreachable")
                result === RESUMED -> {
                    // The loop then reserves the next counter value and starts the segment lookup
                    // from this segment.
                    if (curReceivers < channel.sendersCounter) segment.cleanPrev()
                    currentSegment = segment
                }
                // Hands this exact cell, with its counter value, to the suspending path.
                result === BROKEN -> return awaitHasNext(segment, index, curReceivers)
                else -> {
                    segment.cleanPrev()
                    state = result
                    return true
                }
            }
        }
    }

    private suspend fun awaitHasNext(segment: ChannelSegment, index: Int, receivers: Long): Boolean =
        suspendCoroutineUninterceptedOrReturn { uCont ->
            val cont = ContinuationSupport.getOrCreateCancellable(uCont.intercepted())
            try {
                run register@{
                    // This must be set before the retry, because onSegmentCancelled reads it and
                    // resumeClosed dereferences it with !!.
                    continuation = cont
                    // Retry the same cell, this time with this iterator as the waiter.
                    val result = channel.updateCellReceive(segment, index, receivers, this)
                    if (result === SUSPENDED) {
                        // Once registered as the waiter, cancellation of this cell is tied to the
                        // continuation, and the block returns without resuming, so the caller
                        // stays suspended.
                        onSegmentCancelled(segment, index)
                        return@register
                    }
                    if (result === RESUMED) {
                        if (receivers < channel.sendersCounter) segment.cleanPrev()
                        var currentSegment = BufferedChannel.receiveSegmentUpdater.get(channel) as ChannelSegment
                        // This is the same reservation loop as in hasNext, but it passes this
                        // iterator as the waiter, so a cell can suspend instead of being skipped.
                        while (true) {
                            if (channel.isClosedForReceive) {
                                resumeClosed()
                                return@register
                            }
                            val curReceivers = BufferedChannel.receiversUpdater.getAndIncrement(channel)
                            val id = curReceivers / SEGMENT_SIZE
                            val curIndex = (curReceivers % SEGMENT_SIZE).toInt()
                            if (currentSegment.id != id) {
                                currentSegment = channel.findSegment(id, currentSegment) ?: continue
                            }
                            val next = channel.updateCellReceive(currentSegment, curIndex, curReceivers, this)
                            if (next === SUSPENDED) {
                                onSegmentCancelled(currentSegment, curIndex)
                                return@register
                            }
                            if (next === RESUMED) {
                                if (curReceivers < channel.sendersCounter) currentSegment.cleanPrev()
                                continue
                            }
                            if (next === BROKEN) {
                                // The catch below releases the continuation and rethrows.
                                throw IllegalStateException("unexpected")
                            }
                            currentSegment.cleanPrev()
                            state = next
                            continuation = null
                            break
                        }
                    } else {
                        segment.cleanPrev()
                        state = result
                        continuation = null
                    }
                    // This is reached only after an element was stored, because the SUSPENDED and
                    // closed paths return earlier.
                    cont.resume(true, null)
                }
            } catch (e: Throwable) {
                cont.releaseClaimedReusableContinuation()
                throw e
            }
            cont.getResult()
        }

    /**
     * Forwards the cancellation of the given cell to the waiting continuation, if any.
     */
    override fun onSegmentCancelled(segment: Segment, index: Int) {
        continuation?.cancelCell(segment, index)
    }

    operator fun next(): Any? {
        val result = state
        if (result !== UNINITIALIZED) {
            // Resetting makes the following hasNext reserve a new cell; a CLOSED state throws
            // receiveException instead of returning a value.
            state = UNINITIALIZED
            return if (result !== CLOSED) result
            else throw channel.receiveException
        } else {
            error("`hasNext()` has not been invoked")
        }
    }

    /**
     * Clears the stored state and resumes the waiting continuation with `false`,
     * or with the close cause if there is one.
     */
    fun resumeClosed() {
        // Requires a registered continuation, which is cleared before resuming so no stale
        // reference remains once the caller wakes.
        val cont = continuation!!
        continuation = null
        state = CLOSED
        val cause = channel.closeCause
        if (cause == null) {
            cont.resume(false)
        } else {
            cont.resumeWithException(cause)
        }
    }
}
