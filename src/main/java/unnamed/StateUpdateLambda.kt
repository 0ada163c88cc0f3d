/*
 * Runs one load-state notification for the holder's entry, picked by the constructor's state
 * value.
 */
package unnamed

// state 0 reports the entry as loaded, state 1 as loading; any other state only takes the entry's lock
class StateUpdateLambda(
    private val state: Int,
    private val holder: EntryHolder,
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        when (state) {
            0 -> {
                holder.entry.apply {
                    // Listeners, the Loaded emit and the enqueue all run while holding the entry's
                    // lock; the Loading path below does not lock.
                    synchronized(this) {
                        listeners.forEach { it() }
                        source.emitter.emit(StateChange(key, LoadState.Loaded))
                        eventQueue.enqueue(LoadedEvent(factory.create(key)))
                    }
                }
            }
            1 -> {
                holder.entry.apply {
                    // The key is emitted as Loading before the event wrapping a new factory object
                    // is queued.
                    source.emitter.emit(StateChange(key, LoadState.Loading))
                    eventQueue.enqueue(LoadingEvent(factory.create(key)))
                }
            }
            else -> {
                synchronized(holder.entry) {

                }
            }
        }
    }
}
