/*
 * Produces a value by running a SuspendBlock around a Caller under an empty coroutine context. The
 * Caller is built with 7 for kind 0 and 22 otherwise.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

class SourceAdapter(
    private val source: Source,
    private val transform: Transform,
    private val kind: Int,
) : Producer {
    override suspend fun produce(): Any? {
        val continuation = Caller(
            if (this.kind == 0) 7 else 22,
            this,
        )
        return Runner.run(
            EmptyCoroutineContext,
            SuspendBlock(continuation, null, 1)
        )
    }
}
