/*
 * Observable with two modes fixed by its constructor. Mode 0 adds each observer to a replaying
 * subject's subscriber array, connects the subject to its source only on the first subscription,
 * and then replays stored items. Mode 1 wraps the observer in a GuardedObserver together with a
 * consumer and task, and subscribes that to the source.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionEmitter extends SourcedObservable {
    /**
     * Either 0 or 1; it decides whether downstream and upstream hold a subject and a connection
     * flag, or a consumer and a task.
     */
    public final int state;
    public final Object downstream;
    public final Object upstream;

    public SubscriptionEmitter(CachedStreamSource source, ChunkedReplaySubject subject) {
        super(source);
        this.state = 0;
        this.downstream = subject;
        this.upstream = new AtomicBoolean();
    }

    public SubscriptionEmitter(HookedStreamSource source, ResultConsumer consumer, Task task) {
        super(source);
        this.state = 1;
        this.downstream = consumer;
        this.upstream = task;
    }

    @Override
    public final void subscribeActual(DownstreamObserver observer) {
        switch (this.state) {
            case 0: {
                AtomicBoolean connected = (AtomicBoolean) this.upstream;
                ChunkedReplaySubject subject = (ChunkedReplaySubject) this.downstream;
                InnerSubscription subscription = new InnerSubscription(observer, subject);
                observer.onSubscribe(subscription);
                AtomicReference subscribers = subject.subscribers;

                // Append the new subscription unless the subject has terminated
                add:
                while (true) {
                    // Copy-on-write: a new array one slot longer is built and swapped in with
                    // compareAndSet, so for example two subscribers become a three-element array
                    // with the new one last.
                    InnerSubscription[] current = (InnerSubscription[]) subscribers.get();
                    // Once the subject has terminated, the subscription is not added, but replay
                    // below still runs.
                    if (current == ChunkedReplaySubject.TERMINATED) {
                        break;
                    }
                    int length = current.length;
                    InnerSubscription[] next = new InnerSubscription[length + 1];
                    System.arraycopy(current, 0, next, 0, length);
                    next[length] = subscription;
                    // A failed compareAndSet is retried only while the array is unchanged; if
                    // another thread replaced it, the outer loop rebuilds from the new array.
                    do {
                        if (subscribers.compareAndSet(current, next)) {
                            break add;
                        }
                    } while (subscribers.get() == current);
                }

                // Checking get() first avoids a compareAndSet once connected, and the
                // compareAndSet lets only one subscriber trigger the subscription to the source.
                if (!connected.get() && connected.compareAndSet(false, true)) {
                    subject.downstream.subscribe(subject);
                }

                subscription.replay();
                return;
            }
            default: {
                GuardedObserver guarded = new GuardedObserver(observer, (ResultConsumer) this.downstream, (Task) this.upstream);
                source.subscribe(guarded);
                return;
            }
        }
    }
}
