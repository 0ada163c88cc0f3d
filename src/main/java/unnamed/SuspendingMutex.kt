/*
 * Single-waiter mutex whose state lives in one atomic slot: null means unlocked,
 * MutexSentinels.EMPTY means locked with no waiter, and a Continuation means locked with one
 * suspended waiter.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendingMutex : Mutex<MutexOwner>() {

    val waiter = AtomicReference<Any?>(null)

    override fun tryLock(key: MutexOwner): Boolean {
        return waiter.compareAndSet(null, MutexSentinels.EMPTY)
    }

    /**
     * Tries to park this continuation in place of EMPTY; if the slot holds anything other than
     * EMPTY, the coroutine resumes at once without storing itself.
     */
    suspend fun lock(): Unit = suspendCancellableCoroutine { cont ->
            while (true) {
                if (waiter.compareAndSet(MutexSentinels.EMPTY, cont)) {
                    break
                }

                if (waiter.get() != MutexSentinels.EMPTY) {
                    cont.resume(Unit)
                    break
                }
            }
        }

    /**
     * Clears the slot and returns any parked continuation for the caller to resume, since unlock
     * itself resumes nothing.
     */
    override fun unlock(owner: MutexOwner): Array<Continuation<Unit>?> {
        val prev = waiter.getAndSet(null)
        if (prev is Continuation<*>) {
            @Suppress("UNCHECKED_CAST")
            val cont = prev as Continuation<Unit>
            return arrayOf<Continuation<Unit>?>(cont)
        }
        return RichTextUtils.EMPTY_CONTINUATIONS
    }
}
