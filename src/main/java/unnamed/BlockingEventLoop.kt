/*
 * A continuation job tied to one thread: wakeWaiter unparks that thread via LockSupport, but skips
 * the call when already running on it.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingEventLoop(
    parentContext: CoroutineContext,
    val thread: Thread,
    val parentJob: ParentJob,
) : AbstractContinuationJob(parentContext, true) {
    override fun wakeWaiter(state: Any?) {
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread)
        }
    }
}
