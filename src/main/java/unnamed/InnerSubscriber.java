/*
 * One inner source of a merge. It keeps its upstream disposable in itself as an AtomicReference
 * and passes values, errors and completion to a shared MergeCoordinator. The coordinator's integer
 * acts as a work counter: a value goes straight downstream only when no drain is running, and
 * otherwise it waits in this subscriber's queue for the drain loop. done and queue are volatile
 * because the draining thread reads them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class InnerSubscriber extends AtomicReference implements Emitter
{
    public final long index;
    public final MergeCoordinator parent;
    public volatile boolean done;
    public volatile ValueQueue queue;
    public int sourceMode;

    public InnerSubscriber(final MergeCoordinator parent, final long index)
    {
        this.index = index;
        this.parent = parent;
    }

    @Override
    public final void onComplete()
    {
        this.done = true;
        this.parent.drain();
    }

    @Override
    public final void onError(final Throwable t)
    {
        // Only an error the shared accumulator accepts stops the merge; a rejected error is
        // reported as undeliverable.
        if (ThrowableAccumulator.tryAdd(this.parent.errors, t))
        {
            final MergeCoordinator coordinator = this.parent;
            coordinator.disposeSources();
            this.done = true;
            coordinator.drain();
        }
        else
        {
            Hashing.reportUndeliverable(t);
        }
    }

    @Override
    public final void onNext(final Object o)
    {
        final int mode = this.sourceMode;
        final MergeCoordinator coordinator = this.parent;
        if (mode == 0)
        {
            // Moving the counter from 0 to 1 claims emission. If decrementing brings it back to 0,
            // no other work arrived; otherwise drainLoop handles what came in meanwhile.
            if (coordinator.get() == 0 && coordinator.compareAndSet(0, 1))
            {
                coordinator.downstream.onNext(o);
                if (coordinator.decrementAndGet() == 0)
                {
                    return;
                }
            }
            else
            {
                ValueQueue pending = this.queue;
                // The queue is created lazily, sized by the coordinator's bufferSize, for the
                // first value that cannot be emitted directly.
                if (pending == null)
                {
                    pending = new GrowableQueue(coordinator.bufferSize);
                    this.queue = pending;
                }

                pending.offer(o);
                // A nonzero previous count means another thread is draining and will pick up the
                // queued value.
                if (coordinator.getAndIncrement() != 0)
                {
                    return;
                }
            }

            coordinator.drainLoop();
        }
        else
        {
            coordinator.drain();
        }
    }

    @Override
    public final void onResult(final Disposable3 disposable)
    {
        if (dj1.setOnce(this, disposable) && disposable instanceof FusableQueue)
        {
            final FusableQueue fuseable = (FusableQueue) disposable;
            final int requestedFusionMode = fuseable.requestFusion(7);
            // Mode 1 marks the source done and drains its queue at once; mode 2 keeps it open, and
            // each later onNext triggers a drain.
            if (requestedFusionMode == 1)
            {
                this.sourceMode = requestedFusionMode;
                this.queue = fuseable;
                this.done = true;
                this.parent.drain();
            }
            else if (requestedFusionMode == 2)
            {
                this.sourceMode = requestedFusionMode;
                this.queue = fuseable;
            }
        }
    }
}
