/*
 * Bundles a coroutine scope, a dispatcher, a newly created channel and a pending queue. When the
 * scope's context holds a job, it registers a completion handler carrying multiLambda, this object
 * and function2.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ChannelJob {
    public final CoroutineScope2 parentScope;
    public final PendingQueue pendingQueue;
    public final Completion channel;
    public final FetchResourceAction dispatcher;

    public ChannelJob(CoroutineScope2 parentScope, MultiLambda multiLambda, Function2 function2, FetchResourceAction dispatcher) {
        // Throws NullPointerException at once if function2 is null.
        function2.getClass();
        this.parentScope = parentScope;
        this.dispatcher = dispatcher;
        this.channel = InteropUtils.createChannel(Integer.MAX_VALUE, 6, null);
        this.pendingQueue = new PendingQueue();
        CancellableJob parent = (CancellableJob) parentScope.getCoroutineContext().get(JobKey.instance);
        // A scope whose context has no job registers no handler.
        if (parent != null) {
            parent.invokeOnCompletion(new ActionLambda(multiLambda, this, function2, 4));
        }

    }
}
