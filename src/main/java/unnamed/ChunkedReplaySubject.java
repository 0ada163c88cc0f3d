/*
 * Records every notification it receives into a growing chain of fixed-size arrays and, after each
 * one, asks every current inner subscription to replay. onNext, onComplete and onError share the
 * done flag: once a terminal call sets it, later calls are ignored. A terminal call also disposes
 * the held resources and swaps the subscriber array for TERMINATED. Each previous subscriber then
 * replays once more so it can see the final notification.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ChunkedReplaySubject implements Emitter {
    public final Observer downstream;
    public final CompositeDisposable resources;
    public final AtomicReference subscribers;

    /**
     * Set by the first onComplete or onError and not cleared in this class; all three signal
     * methods check it first.
     */
    public boolean done;

    /**
     * Count of stored notifications; add writes it only after the element is in its slot, so a
     * reader that reads size first finds indices 0 to size - 1 filled.
     */
    public volatile int size;
    public Object[] head;
    public Object[] tail;
    public int tailCount;

    public ChunkedReplaySubject(Observer downstream) {
        this.downstream = downstream;
        this.subscribers = new AtomicReference(EMPTY_SUBSCRIBERS);
        this.resources = new CompositeDisposable();
    }

    @Override
    public void onNext(Object value) {
        if (done) {
            return;
        }
        add(Notification3.next(value));
        for (InnerSubscription rts2 : (InnerSubscription[]) subscribers.get()) {
            rts2.replay();
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        add(Notification3.complete());

        DisposableHelper.dispose(resources);
        for (InnerSubscription rts2 : (InnerSubscription[]) subscribers.getAndSet(TERMINATED)) {
            rts2.replay();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            return;
        }
        done = true;
        add(Notification3.error(e));

        DisposableHelper.dispose(resources);
        for (InnerSubscription rts2 : (InnerSubscription[]) subscribers.getAndSet(TERMINATED)) {
            rts2.replay();
        }
    }

    @Override
    public void onResult(Disposable2 disposable) {
        // Hands the disposable to DisposableHelper.set with the shared resources container, which
        // the terminal methods later dispose.
        DisposableHelper.set(resources, disposable);
    }

    // Values live in linked arrays of 16 entries; slot 16 links to the next array.
    public void add(Object element) {
        int s = size;
        // The first element creates one array that serves as both head and tail.
        if (s == 0) {
            Object[] array = new Object[16 + 1];
            head = array;
            tail = array;
            tailCount = 0;
            array[tailCount++] = element;
            size = 1;
        } else if (tailCount == 16) { // if we are full
            // With 16 entries the tail is full: the 17th element starts a new array at index 0,
            // and the old tail's slot 16 is pointed at it.
            Object[] array2 = new Object[16 + 1];
            array2[0] = element;
            tailCount = 1;
            tail[16] = array2;
            tail = array2;
            size = s + 1;
        } else {
            tail[tailCount++] = element;
            size = s + 1;
        }
    }

    @Override
    public String toString() {
        int s = size;
        List returnList = new ArrayList<>(s + 1);
        Object[] array = head;
        int idx = 0;
        int count = 0;
        while (idx < s) {
            returnList.add(array[count]);
            idx++;
            // After 16 reads the walk follows slot 16 to the next array, mirroring how add links
            // chunks.
            if (++count == 16) {
                array = (Object[]) array[16];
                count = 0;
            }
        }
        return returnList.toString();
    }

    public static final InnerSubscription[] EMPTY_SUBSCRIBERS = new InnerSubscription[0];
    public static final InnerSubscription[] TERMINATED = new InnerSubscription[0];
}
