/*
 * Applies an initializer's transform to the current data while holding a suspend lock. Calls made
 * after initialization is flagged complete are rejected. A result equal to the current data is
 * returned without persisting; any other result is persisted, then stored.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DataStoreUpdater(
    @JvmField val store: SuspendLock,
    @JvmField val initialized: Ref.BooleanRef,
    @JvmField val dataRef: Ref.ObjectRef<Any?>,
    @JvmField val lock: TaskRunner,
) : InitializerApi {
    override suspend fun updateData(transform: PreferenceLoopCoroutine): Any? {
        store.lock()
        try {
            if (initialized.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val oldData = dataRef.element
            val newData = transform(oldData)
            // Only unchanged data skips the write
            if (newData != dataRef.element) {
                lock.persist(newData, false)
                dataRef.element = newData
            }
            return dataRef.element
        } finally {
            // Unlocking in finally releases the lock even when the transform or the persist call
            // throws.
            store.unlock(null)
        }
    }
}
