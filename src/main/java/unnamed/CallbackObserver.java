/*
 * Turns three callbacks (for each value, for an error and for completion) into a disposable
 * Emitter. The AtomicReference value holds the upstream Disposable3. It is set once in onSubscribe
 * and replaced by the DISPOSED marker on dispose or on the first terminal event, so at most one of
 * the error and completion callbacks runs. Anything a callback throws first goes to
 * ViewUtils.rethrowFatal. After that, a failure in onNext is rerouted into onError, and failures
 * in the terminal callbacks go to Hashing.reportError.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements Emitter, Disposable3 {
    public final ResultConsumer onNextConsumer;

    public final ResultConsumer onErrorConsumer;

    public final Task onCompleteAction;

    public CallbackObserver(ResultConsumer onNextConsumer, ResultConsumer onErrorConsumer, Task onCompleteAction) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
    }

    @Override // unnamed.Emitter
    public final void onNext(Object t) {
        if (isDisposed()) {
            return;
        }
        try {
            this.onNextConsumer.accept(t);
        } catch (Throwable th) {
            ViewUtils.rethrowFatal(th);
            ((Disposable3) get()).dispose();
            onError(th);
        }
    }

    @Override // unnamed.Emitter
    public final void onComplete() {
        if (isDisposed()) {
            return;
        }
        // Marks the observer terminated before running the action, so a re-entrant or later
        // terminal call is ignored.
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onCompleteAction.run();
        } catch (Throwable th) {
            ViewUtils.rethrowFatal(th);
            Hashing.reportError(th);
        }
    }

    @Override // unnamed.Disposable3
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override // unnamed.Emitter
    public final void onSubscribe(Disposable3 d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override // unnamed.Disposable3
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override // unnamed.Emitter
    public final void onError(Throwable th) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onErrorConsumer.accept(th);
                return;
            } catch (Throwable th2) {
                ViewUtils.rethrowFatal(th2);
                // Reports both the original error and the consumer's own failure together.
                Hashing.reportError(new CompositeException(th, th2));
                return;
            }
        }
        // An error arriving after termination has no callback left to receive it, so it goes to
        // the global reporter instead of being lost.
        Hashing.reportError(th);
    }
}
