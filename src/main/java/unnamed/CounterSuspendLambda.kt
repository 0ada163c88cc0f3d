/*
 * Records the host's count in the shared ref, emits item, then, if shouldEmit, sends it to the
 * sink tagged with its hash and count.
 */
package unnamed

import kotlin.jvm.internal.Ref

class CounterSuspendLambda<T>(
    private val countRef: Ref.IntRef,
    private val flow: ContinuationOwner,
    private val item: T,
    private val shouldEmit: Boolean
) : suspend (Emitter) -> Unit {

    override suspend fun invoke(emitter: Emitter) {
        countRef.element = flow.taskHost().readCount()

        emitter.emit(item)

        if (shouldEmit) {
            // The ref is read after emit returns.
            flow.sink.accept(TaggedValue(item.hashCode(), countRef.element, item))
        }
    }
}
