/*
 * Suspends callers until the next frame: j queues each callback with its continuation, and
 * dispatchFrame runs every queued callback with the frame time and resumes its waiter with the
 * result or the thrown error. The scheduler is invoked only when a waiter joins an empty queue.
 * Once the scheduler throws, that error fails all queued waiters and every later j call.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class FrameDispatcher(
    val scheduler: () -> Unit
) : cn3 {
    val lock = Any()
    var waiters = ArrayList<CallbackPair<*>>()
    var pending = ArrayList<CallbackPair<*>>()
    val pendingCount = AtomicCounter(0)
    var failure: Throwable? = null

    fun dispatchFrame(frameTimeNanos: Long) {
        synchronized(lock) {
            // Swap the lists first, so callbacks that ask for another frame while being resumed
            // here join the other, empty list and wait for the next dispatch.
            val toRun = waiters
            waiters = pending
            pending = toRun
            pendingCount.set(0)
            var i = 0
            while (i < toRun.size) {
                val waiter = toRun[i]
                @Suppress("UNCHECKED_CAST")
                (waiter.scope as Continuation<Any?>).resumeWith(
                    runCatching { waiter.callback(frameTimeNanos) }
                )
                i++
            }
            toRun.clear()
        }
    }

    override suspend fun <R> j(onFrame: (Long) -> R): R {
        return suspendCancellableCoroutine { cont ->
            val waiter = CallbackPair(cont, onFrame)
            var scheduleNeeded = false
            synchronized(lock) {
                val f = failure
                if (f != null) {
                    cont.resumeWithException(f)
                    return@suspendCancellableCoroutine
                }
                // For example, a second waiter arriving before the frame finds the list non-empty
                // and schedules nothing.
                scheduleNeeded = waiters.isEmpty()
                waiters.add(waiter)
                if (scheduleNeeded) pendingCount.set(1)
            }
            cont.invokeOnCancellation {
                synchronized(lock) { waiters.remove(waiter) }
            }
            if (scheduleNeeded) {
                try {
                    scheduler()
                } catch (t: Throwable) {
                    synchronized(lock) {
                        if (failure == null) {
                            failure = t
                            for (i in waiters.indices) waiters[i].scope.resumeWithException(t)
                            waiters.clear()
                            pendingCount.set(0)
                        }
                    }
                }
            }
        }
    }
}
