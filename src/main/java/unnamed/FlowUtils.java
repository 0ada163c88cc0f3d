/*
 * Applies a buffer setting to a flow, fusing it into an existing CoroutineFlowFactory or wrapping
 * it otherwise.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

public abstract class FlowUtils {
    public static SuspendTask buffer(SuspendTask suspendTask, int i) {
        CoroutineScopeHolder2 onBufferOverflow = CoroutineScopeHolder2.SUSPEND;
        // Accepted sizes are 0 and up, -1 and -2; anything else reports an illegal argument and
        // returns null.
        if (i < 0 && i != -2 && i != -1) {
            Preconditions.illegalArgument(HashingUtils.concat(i, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was "));
            return null;
        }
        int capacity = i;
        // -1 becomes capacity 0 with the oldest value dropped on overflow; -2 and plain sizes keep
        // the suspending policy.
        if (i == -1) {
            onBufferOverflow = CoroutineScopeHolder2.DROP_OLDEST;
            capacity = 0;
        }
        return suspendTask instanceof CoroutineFlowFactory ? ((CoroutineFlowFactory) suspendTask).fuse(EmptyCoroutineContext.INSTANCE, capacity, onBufferOverflow) : new FlowCollectContinuation(suspendTask, EmptyCoroutineContext.INSTANCE, capacity, onBufferOverflow);
    }
}
