/*
 * One observer class whose behavior is chosen by kind. It keeps a reference of its own through the
 * AtomicReference it extends, and it uses downstream and upstream differently for each kind. Kind
 * 0 runs a Task on completion and sends errors to a consumer. Kind 1 sends one value or error to
 * consumers after marking itself disposed. Kind 2 forwards every signal to an Emitter. Kind 3
 * holds a Task that it runs once on dispose. Kind 4 maps each value to an Observable2 and
 * subscribes to it. Other kinds map values to a TaskBase and subscribe themselves to it.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class SwitchingDisposableObserver extends AtomicReference implements Subscriber2, Disposable3, ResultConsumer, ResultCallback2, Emitter {
    /**
     * Kinds 2 and 3 are set by the two-argument constructors; the three-argument constructor takes
     * any kind.
     */
    public final int kind;
    /**
     * Per kind, this is a ResultConsumer for errors (0) or values (1), an Emitter (2 and default),
     * or a ResultCallback2 (3 and 4).
     */
    public final Object downstream;
    /**
     * Per kind, this is a Task run on completion (0), a ResultConsumer for errors (1), an
     * AtomicReference for a second disposable (2), the Disposable3 received in onResult (3), a
     * Mapper (4), or a MultiTypeFactory2 (default). It is not final because kind 3 replaces it in
     * onResult.
     */
    public Object upstream;

    public SwitchingDisposableObserver(Emitter downstream) {
        super();
        this.kind = 2;
        this.downstream = downstream;
        // Kind 2 stores received disposables in this separate reference through onResult. dispose
        // clears both this reference and its own, but isDisposed checks only its own.
        this.upstream = new AtomicReference();
    }

    public SwitchingDisposableObserver(int kind, Object downstream, Object upstream) {
        super();
        this.kind = kind;
        this.downstream = downstream;
        this.upstream = upstream;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                DisposableHelper.dispose((SwitchingDisposableObserver) this);
                return;
            case 1:
                DisposableHelper.dispose((SwitchingDisposableObserver) this);
                return;
            case 2:
                DisposableHelper.dispose((AtomicReference) this.upstream);
                DisposableHelper.dispose(this);
                return;
            case 3:
                // getAndSet(null) hands the task to exactly one caller, so the task runs at most
                // once. A later call finds null and returns without touching upstream.
                Task andSet = (Task) this.getAndSet(null);
                if (andSet != null) {
                    try {
                        andSet.run();
                    } catch (Throwable th) {
                        // Unless rethrowFatal throws, the failure goes to Hashing.onError and
                        // upstream is still disposed.
                        ViewUtils.rethrowFatal(th);
                        Hashing.onError(th);
                    }
                    ((Disposable3) this.upstream).dispose();
                    return;
                }
                return;
            case 4:
                DisposableHelper.dispose((SwitchingDisposableObserver) this);
                return;
            default:
                DisposableHelper.dispose((SwitchingDisposableObserver) this);
                return;
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (this.kind) {
            case 0:
                return get() == DisposableHelper.DISPOSED;
            case 1:
                return get() == DisposableHelper.DISPOSED;
            case 2:
                return DisposableHelper.isDisposed((Disposable3) get());
            case 3:
                // For kind 3, its own reference holds the task rather than a disposable, so it
                // asks the upstream stored in onResult.
                return ((Disposable3) this.upstream).isDisposed();
            case 4:
                return DisposableHelper.isDisposed((Disposable3) get());
            default:
                return DisposableHelper.isDisposed((Disposable3) get());
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                try {
                    ((Task) this.upstream).run();
                } catch (Throwable th) {
                    ViewUtils.rethrowFatal(th);
                    Hashing.onError(th);
                }
                // After running the completion task, kind 0 marks itself disposed with lazySet, so
                // isDisposed then returns true.
                this.lazySet(DisposableHelper.DISPOSED);
                return;
            case 2:
                ((Emitter) this.downstream).onComplete();
                return;
            default:
                ((Emitter) this.downstream).onComplete();
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                try {
                    ((ResultConsumer) this.downstream).accept(th);
                } catch (Throwable th2) {
                    ViewUtils.rethrowFatal(th2);
                    Hashing.onError(th2);
                }
                this.lazySet(DisposableHelper.DISPOSED);
                return;
            case 1:
                // The observer is marked disposed before the consumer runs. If the consumer
                // throws, the original error and the new one are reported together in a
                // CompositeException.
                this.lazySet(DisposableHelper.DISPOSED);
                try {
                    ((ResultConsumer) this.upstream).accept(th);
                    return;
                } catch (Throwable th3) {
                    ViewUtils.rethrowFatal(th3);
                    Hashing.onError(new CompositeException(new Throwable[]{th, th3}));
                    return;
                }
            case 2:
                ((Emitter) this.downstream).onError(th);
                return;
            case 3:
                ((ResultCallback2) this.downstream).onError(th);
                return;
            case 4:
                ((ResultCallback2) this.downstream).onError(th);
                return;
            default:
                ((Emitter) this.downstream).onError(th);
                return;
        }
    }

    @Override
    public final void onNext(Object t) {
        switch (this.kind) {
            case 2:
                ((Emitter) this.downstream).onNext(t);
                return;
            default:
                ((Emitter) this.downstream).onNext(t);
                return;
        }
    }

    @Override
    public final void onResult(Disposable3 d) {
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 4 keep the received disposable in their own reference, and kind 2
                // keeps it in upstream. The default kind uses replace instead of setOnce.
                DisposableHelper.setOnce((AtomicReference) this, d);
                return;
            case 1:
                DisposableHelper.setOnce((AtomicReference) this, d);
                return;
            case 2:
                DisposableHelper.setOnce((AtomicReference) this.upstream, d);
                return;
            case 3:
                // Kind 3 stores d only when validate accepts it. It then hands this wrapper, not
                // d, to the callback, so a dispose from downstream also runs the task.
                if (DisposableHelper.validate((Disposable3) this.upstream, d)) {
                    this.upstream = d;
                    ((ResultCallback2) this.downstream).onResult(this);
                    return;
                }
                return;
            case 4:
                // Kind 4 notifies the callback only when setOnce reports success.
                if (DisposableHelper.setOnce((AtomicReference) this, d)) {
                    ((ResultCallback2) this.downstream).onResult(this);
                    return;
                }
                return;
            default:
                DisposableHelper.replace((AtomicReference) this, d);
                return;
        }
    }

    @Override
    public final void onNext2(Object t) {
        switch (this.kind) {
            case 1:
                // Kind 1 treats the first value as final. It marks itself disposed and passes the
                // value on, and it reports a consumer failure instead of throwing it.
                this.lazySet(DisposableHelper.DISPOSED);
                try {
                    ((ResultConsumer) this.downstream).accept(t);
                    return;
                } catch (Throwable th) {
                    ViewUtils.rethrowFatal(th);
                    Hashing.onError(th);
                    return;
                }
            case 3:
                ((ResultCallback2) this.downstream).onNext2(t);
                return;
            case 4:
                ResultCallback2 j = (ResultCallback2) this.downstream;
                Observable2 observable2;
                try {
                    Object y = ((Mapper) this.upstream).apply(t);
                    // The mapper's result is null-checked with this message. Any failure from the
                    // mapper or the check goes to j.onError, and nothing is subscribed.
                    WindowInsetsHelper.requireNonNull(y, "The single returned by the mapper is null");
                    observable2 = (Observable2) y;
                } catch (Throwable th2) {
                    ViewUtils.rethrowFatal(th2);
                    j.onError(th2);
                    return;
                }
                // Nothing is subscribed if this observer was disposed while the mapper ran.
                if (!this.isDisposed()) {
                    observable2.subscribe(new MultiRoleWrapper(14, this, j, false));
                }
                return;
            default:
                TaskBase ax;
                try {
                    // For the default kind, a factory failure goes to the emitter as an error. On
                    // success, this same observer is subscribed to the returned TaskBase.
                    ax = (TaskBase) ((MultiTypeFactory2) this.upstream).apply(t);
                } catch (Throwable th3) {
                    ViewUtils.rethrowFatal(th3);
                    ((Emitter) this.downstream).onError(th3);
                    return;
                }
                ax.subscribe(this);
                return;
        }
    }

    @Override
    public void accept(Object p) {
        // Used as an error consumer, this wraps the throwable in OnErrorNotImplementedException
        // before passing it to Hashing.onError.
        Throwable th = (Throwable) p;
        Hashing.onError(new OnErrorNotImplementedException(th));
    }

    public SwitchingDisposableObserver(ResultCallback2 resultCallback2, Task task) {
        super();
        this.kind = 3;
        this.downstream = resultCallback2;
        // The task stays in this object's own reference until dispose takes it with getAndSet.
        this.lazySet(task);
    }
}
