/*
 * Wraps an upstream task so each execute call gets its own previous-value holder, seeded with
 * NULL_SENTINEL and shared with a DistinctCollector.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DistinctUntilChangedFlow(private val upstream: SuspendTask) : SuspendTask {
    override suspend fun execute(collector: ValueCollector<Any?>) {
        val previousValue = Ref.ObjectRef<Any?>()
        previousValue.element = SentinelValues.NULL_SENTINEL
        val distinctCollector = DistinctCollector(this, previousValue, collector)
        upstream.execute(distinctCollector)
    }
}
