/*
 * Sits between an upstream source and a downstream emitter. On subscription it runs a consumer
 * and, if that succeeds, hands itself downstream as the disposable; dispose runs an extra action
 * before disposing upstream. Errors and completion are forwarded only until upstream is marked
 * disposed.
 */
package unnamed;

public final class SafeObserver implements Emitter, Disposable3 {
    public final Emitter downstream;
    public final Task onDisposeAction;
    public final ResultConsumer onSubscribeConsumer;
    public Disposable3 upstream;

    public SafeObserver(Emitter emitter, ResultConsumer consumer, Task action) {
        this.downstream = emitter;
        this.onSubscribeConsumer = consumer;
        this.onDisposeAction = action;
    }

    @Override
    public final void onResult(Disposable3 disposable) {
        Emitter emitter = this.downstream;
        try {
            this.onSubscribeConsumer.accept(disposable);
        } catch (Throwable th) {
            ViewUtils.rethrowFatal(th);
            disposable.dispose();
            this.upstream = DisposalState.DISPOSED;
            TaskUtils.error(th, emitter);
            return;
        }
        if (DisposalState.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            emitter.onResult(this);
        }
    }

    @Override
    public final void onNext(Object t) {
        this.downstream.onNext(t);
    }

    @Override
    public final void onError(Throwable th) {
        if (this.upstream != DisposalState.DISPOSED) {
            this.downstream.onError(th);
            return;
        }
        Hashing.reportUndeliverable(th);
    }

    @Override
    public final void onComplete() {
        if (this.upstream != DisposalState.DISPOSED) {
            this.downstream.onComplete();
        }
    }

    @Override
    public final void dispose() {
        // A failure in the action is reported instead of thrown, so upstream is still disposed.
        // Both this method and isDisposed need upstream already set by onResult.
        try {
            this.onDisposeAction.run();
        } catch (Throwable th) {
            ViewUtils.rethrowFatal(th);
            Hashing.reportUndeliverable(th);
        }
        this.upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }
}
