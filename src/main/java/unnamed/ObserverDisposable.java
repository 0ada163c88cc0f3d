/*
 * A disposable handle that links an emitter to its registry. The atomic flag lets only the first
 * dispose call, even among concurrent calls, remove it from the parent.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ObserverDisposable extends AtomicBoolean implements Disposable3 {
    public final Emitter observer;
    public final ObserverRegistry parent;

    public ObserverDisposable(Emitter emitter, ObserverRegistry observerRegistry) {
        this.observer = emitter;
        this.parent = observerRegistry;
    }

    @Override // unnamed.Disposable3
    public final void dispose() {
        if (compareAndSet(false, true)) {
            this.parent.remove(this);
        }
    }

    @Override // unnamed.Disposable3
    public final boolean isDisposed() {
        return get();
    }
}
