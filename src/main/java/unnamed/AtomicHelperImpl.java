/*
 * Implements the SystemUtils atomic operations on Waiter and BaseLatch fields through five field
 * updaters passed to the constructor. Writes to a waiter's link and thread use lazySet. Head,
 * state and tail swaps go through SecureStore.compareAndSet with the matching updater. Note the
 * pairing: compareAndSetHead uses listenersUpdater and compareAndSetTail uses headUpdater, so
 * callers must pass the updaters in the constructor's order.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicHelperImpl extends SystemUtils {

    public final AtomicReferenceFieldUpdater waiterUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicHelperImpl(AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.waiterUpdater = waiterUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        // lazySet is an ordered store without a full fence, so other threads may not see the new
        // link until a later volatile write or CAS.
        nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(Waiter waiter, Thread newValue) {
        waiterUpdater.lazySet(waiter, newValue);
    }

    @Override
    public final boolean compareAndSetHead(BaseLatch<?> future, Listener2 expect, Listener2 update) {
        return SecureStore.compareAndSet(listenersUpdater, future, expect, update);
    }

    @Override
    public final boolean compareAndSetState(BaseLatch<?> future, Object expect, Object update) {
        return SecureStore.compareAndSet(valueUpdater, future, expect, update);
    }

    @Override
    public final boolean compareAndSetTail(BaseLatch<?> future, Waiter expect, Waiter update) {
        return SecureStore.compareAndSet(headUpdater, future, expect, update);
    }
}
