/*
 * Builds a DataState from the store's current data after letting each queued initializer task act
 * on it through an InitScope. The scope shares the same lock, completion flag and data reference,
 * so whatever the tasks leave in that reference is what gets hashed and returned. A null value
 * hashes to 0.
 */
package unnamed

import kotlin.jvm.internal.Ref

class CollectSuspendLambda(private val store: PersistentStore, private val initializers: Initializers) : suspend () -> DataState {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): DataState {
        val lock = Locks.newLock()
        val initializationComplete = Ref.BooleanRef()
        val currentData = Ref.ObjectRef<Any?>()
        currentData.element = store.readState(true).data
        val scope = InitScope(lock, initializationComplete, currentData, store)
        val tasks = initializers.tasks as List<*>?
        if (tasks != null) {
            for (task in tasks) {
                (task as suspend (InitScope) -> Any?).invoke(scope)
            }
        }
        // Clearing the list means a later invoke finds no tasks and runs none again.
        initializers.tasks = null
        lock.lock()
        try {
            initializationComplete.element = true
        } finally {
            lock.unlock(null)
        }
        val data = currentData.element
        val hash = data?.hashCode() ?: 0
        val version = (store.versionSource().getVersion() as Number).toInt()
        return DataState(hash, version, data)
    }
}
