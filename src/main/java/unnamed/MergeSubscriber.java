/*
 * Maps each upstream value to an inner Observable2, subscribes to all of them concurrently, and
 * relays the results to one downstream Emitter. The active counter starts at 1 for the upstream
 * source, rises by one for each mapped value, and falls on each onComplete or onError call;
 * drainLoop treats 0 as done. The class's own AtomicInteger value counts pending work. Only the
 * drain call that raises it from 0 runs drainLoop, and other calls just raise it so the running
 * loop makes another pass. Errors are collected in errors, and the first one cancels the inner
 * sources and ends the downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class MergeSubscriber extends AtomicInteger implements Emitter, Disposable3 {
    public final DispatchHandler mapper;
    public final Emitter downstream;

    /**
     * Set by dispose and checked in onNext and on every drainLoop pass.
     */
    public volatile boolean cancelled;
    public Disposable3 upstream;
    public final CompositeDisposable2 disposables = new CompositeDisposable2();

    public final ThrowableHolder errors = new ThrowableHolder();

    public final AtomicInteger active = new AtomicInteger(1);

    /**
     * Holds the queue that drainLoop polls; while it is null, drainLoop treats it as empty.
     */
    public final AtomicReference queue = new AtomicReference();

    public MergeSubscriber(Emitter downstream, DispatchHandler mapper) {
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override // unnamed.Emitter
    public final void onNext(Object t) {
        Observable2 observable2;
        try {
            // A throwing mapper cancels upstream and fails through onError, so no further values
            // are mapped.
            observable2 = (Observable2) this.mapper.apply(t);
        } catch (Throwable th) {
            ViewUtils.rethrowFatal(th);
            this.upstream.dispose();
            onError(th);
            return;
        }
        // Incremented before subscribing, so active cannot reach 0 while this inner source is
        // pending.
        this.active.getAndIncrement();
        InnerObserver innerObserver = new InnerObserver(this);
        // After cancellation, or when the composite does not accept the observer, the inner source
        // is never subscribed.
        if (this.cancelled || !this.disposables.add(innerObserver)) {
            return;
        }
        observable2.subscribe(innerObserver);
    }

    @Override // unnamed.Emitter
    public final void onComplete() {
        this.active.decrementAndGet();
        drain();
    }

    public final void drain() {
        // For example, a drain call during the loop bumps the counter from 1 to 2 and returns,
        // forcing the loop to make one more pass.
        if (getAndIncrement() != 0) {
            return;
        }
        drainLoop();
    }

    @Override // unnamed.Disposable3
    public final void dispose() {
        this.cancelled = true;
        this.upstream.dispose();
        this.disposables.dispose();
    }

    @Override // unnamed.Emitter
    public final void onSubscribe(Disposable3 d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
        }
    }

    public final void drainLoop() {
        boolean empty;
        Emitter emitter = this.downstream;
        AtomicInteger atomicInteger = this.active;
        AtomicReference atomicReference = this.queue;
        // Number of drain requests this loop has accounted for so far.
        int missed = 1;
        while (!this.cancelled) {
            if (((Throwable) this.errors.get()) != null) {
                // A collected error ends the stream at once: queued values are discarded and the
                // downstream gets the terminated error.
                Throwable error = ExceptionUtil.terminate(this.errors);
                SimpleQueue simpleQueue = (SimpleQueue) this.queue.get();
                if (simpleQueue != null) {
                    simpleQueue.clear();
                }
                emitter.onError(error);
                return;
            }
            // Completing requires both no active sources and an empty queue, so values queued
            // before the last source finished are still delivered.
            boolean done = atomicInteger.get() == 0;
            SimpleQueue currentQueue = (SimpleQueue) atomicReference.get();
            Object value = currentQueue != null ? currentQueue.poll() : null;
            if (value == null) {
                empty = true;
            } else {
                empty = false;
            }
            if (done && empty) {
                Throwable terminalError = ExceptionUtil.terminate(this.errors);
                if (terminalError != null) {
                    emitter.onError(terminalError);
                    return;
                } else {
                    emitter.onComplete();
                    return;
                }
            }
            if (empty) {
                // When idle, the requests already handled are subtracted. A nonzero result means
                // more drain calls arrived meanwhile; for example, missed 1 with the counter at 3
                // leaves 2, and the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            } else {
                emitter.onNext(value);
            }
        }
        // Reached only after cancellation; any queued values are dropped.
        SimpleQueue remainingQueue = (SimpleQueue) this.queue.get();
        if (remainingQueue != null) {
            remainingQueue.clear();
        }
    }

    @Override // unnamed.Disposable3
    public final boolean isDisposed() {
        return this.cancelled;
    }

    @Override // unnamed.Emitter
    public final void onError(Throwable th) {
        // An error from upstream still counts the upstream as finished.
        this.active.decrementAndGet();
        // If the error cannot be added to errors, it is reported globally. Otherwise the inner
        // sources are cancelled and the loop delivers the error downstream.
        if (ExceptionUtil.addThrowable(this.errors, th)) {
            this.disposables.dispose();
            drain();
        } else {
            Hashing.reportError(th);
        }
    }
}
