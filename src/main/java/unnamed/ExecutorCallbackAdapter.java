/*
 * Bridges task completion to listeners by posting runnables to an executor. The constructor used
 * fixes kind, and kind chooses when onComplete dispatches: only on cancellation, always, only on a
 * failure that is not cancelled, only on success, or always without the lock step. The object also
 * serves as success, failure and reset listener. Those callbacks forward the result, the exception
 * or a cancel to the delegate, cast to TaskImpl.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCallbackAdapter implements TaskCallback, TaskListener, FailureListener, Resettable {
    /**
     * 0 reacts to cancellation, 1 to any completion, 2 to failure, 3 to success, and 4 to any
     * completion through TaskDispatchRunnable.
     */
    public final int kind;
    public final Object lock;
    public final Executor executor;
    public final Object delegate;

    public ExecutorCallbackAdapter(Executor executor, Resettable delegate) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = delegate;
    }

    public ExecutorCallbackAdapter(Executor executor, JsonFetcher onResult, TaskImpl delegate) {
        this.kind = 4;
        this.executor = executor;
        // For kind 4 the lock slot holds the result fetcher rather than a monitor object.
        this.lock = onResult;
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(final Task task) {
        switch (this.kind) {
            case 0:
                // The cast to TaskImpl is needed to read the canceled flag, which Task does not
                // expose here.
                if (((TaskImpl) task).canceled) {
                    // The empty synchronized block only acquires and releases lock, so it waits
                    // for any thread holding that monitor before posting.
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new DelegateRunnable(24, this));
                }
                break;
            case 1:
                synchronized (this.lock) {
                }
                this.executor.execute(new DispatchRunnable(26, this, task, false));
                break;
            case 2:
                // Cancelled tasks are excluded, so only genuine failures reach the failure
                // listener.
                if (!task.isSuccessful() && !((TaskImpl) task).canceled) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new TaskDispatchRunnable(2, this, task));
                }
                break;
            case 3:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new TaskResultRunnable(4, this, task));
                }
                break;
            // Kind 4 posts every completion, with no synchronized step, since lock is not a plain
            // monitor here.
            default:
                this.executor.execute(new TaskDispatchRunnable(6, this, task));
        }

    }

    /**
     * These callbacks cast delegate to TaskImpl, which holds when the kind-4 constructor supplied
     * it.
     */
    @Override
    public void onFailure(Exception failure) {
        ((TaskImpl) this.delegate).setException(failure);
    }

    @Override
    public void onSuccess(Object result) {
        ((TaskImpl) this.delegate).setResult(result);
    }

    @Override
    public void reset() {
        ((TaskImpl) this.delegate).setCanceled();
    }

    public ExecutorCallbackAdapter(Executor executor, OnEventListener onCompleteListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = onCompleteListener;
    }

    public ExecutorCallbackAdapter(Executor executor, FailureListener onFailureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = onFailureListener;
    }

    public ExecutorCallbackAdapter(Executor executor, TaskListener onSuccessListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = onSuccessListener;
    }
}
