/*
 * Linked waiter node that holds a thread and the next waiter. The no-argument constructor stores
 * the calling thread through FutureBase's atomic helper, while SENTINEL holds neither.
 */
package unnamed;

public final class Waiter2 {
    public static final Waiter2 SENTINEL = new Waiter2(0);
    public volatile Waiter2 next;
    public volatile Thread thread;

    public Waiter2() {
        FutureBase.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    // creates a waiter without a thread
    public Waiter2(int i) {
    }
}
