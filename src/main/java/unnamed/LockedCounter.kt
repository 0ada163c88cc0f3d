/*
 * Hands out increasing ids from a counter and runs blocks under one shared mutex, either waiting
 * for it or only trying it.
 */
package unnamed

class LockedCounter(sourceQueue: String) : TaskHost {
    val mutex = SuspendLocks.create()
    val nextAvailableId = IdCounter()

    override suspend fun count(): Int = nextAvailableId.value.get()

    val scope = SuspendBlockDispatcher(1, ChoreographerLambda(2))

    /**
     * Returns the counter after incrementing, so a following count() reads this same id.
     */
    override fun nextId(command: CounterSuspendLambda): Any {
        return nextAvailableId.value.incrementAndGet()
    }

    // Runs the block with whether the lock was free right away; only a lock taken here is released.
    override suspend fun <R> withTryLock(block: suspend (Boolean) -> R): R {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) {
                mutex.unlock(null)
            }
        }
    }

    /**
     * Waits for the lock; the finally releases it even when the block throws.
     */
    override suspend fun <R> withLock(block: suspend () -> R): R {
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock(null)
        }
    }

    override fun context(): SuspendTask = scope
}
