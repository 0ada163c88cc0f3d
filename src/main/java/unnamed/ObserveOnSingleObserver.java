/*
 * Relays a single result or error to a downstream callback on a given scheduler. The object is
 * itself the atomic holder of the current upstream or scheduled disposable, and run delivers
 * whatever onNext2 or onError stored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnSingleObserver extends AtomicReference
        implements ResultCallback2, Disposable3, Runnable {

    public final ResultCallback2 downstream;
    public final ResultScheduler scheduler;
    public Object value;
    public Throwable error;

    public ObserveOnSingleObserver(ResultCallback2 downstream, ResultScheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void onResult(Disposable3 disposable) {
        // Only the first disposable is accepted, and only then is downstream told about this
        // wrapper.
        if (DisposableHelper.setOnce(this, disposable)) {
            downstream.onResult(this);
        }
    }

    @Override
    public final void onError(Throwable error) {
        this.error = error;
        // The error is stored before scheduling so the task can read it when it runs.
        DisposableHelper.replace(this, scheduler.schedule(this));
    }

    @Override
    public final void onNext2(Object value) {
        this.value = value;
        DisposableHelper.replace(this, scheduler.schedule(this));
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable3) get());
    }

    @Override
    public final void run() {
        // A stored error wins over a stored value.
        Throwable error = this.error;
        if (error != null) {
            downstream.onError(error);
        } else {
            downstream.onNext2(value);
        }
    }
}
