/*
 * A SuspendTask that can fuse into a new task from context, count and holder.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineFlowFactory extends SuspendTask {
    SuspendTask fuse(final CoroutineContext context, final int count, final CoroutineScopeHolder2 scopeHolder);
}
