/*
 * Dispatches collect by kind. Kind 0 hands the action, as an Emitter, a FlowEmitter wrapping the
 * value. Kind 1 runs the action as a suspend block in a FlowScope built from the value and the
 * current coroutine context. Any other kind combines the action's array of tasks.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SuspendBlockDispatcher(val kind: Int, val action: Any) : SuspendTask {
    override suspend fun collect(value: ActionEvent) {
        when (kind) {
            0 -> (action as Emitter).collectInto(FlowEmitter(value, 0))
            1 -> {
                val scope = FlowScope(value, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (action as suspend (FlowScope) -> Unit).invoke(scope)
                } finally {
                    // Runs even when the block throws or is cancelled, so the scope's intercepted
                    // continuation is always released.
                    scope.releaseIntercepted()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val flows = action as Array<SuspendTask>
                CombineFlows.combine(value, FlowArrayFactory(flows), CombineTransform(3, null, 0), flows)
            }
        }
    }
}
