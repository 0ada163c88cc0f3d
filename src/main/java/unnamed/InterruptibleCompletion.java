/*
 * Lets a cancellation interrupt the thread that created this object, and lets that thread later
 * finish without a stray interrupt. An int state, read and swapped atomically through Unsafe at
 * STATE_OFFSET, starts at 0. onCancel moves it from 0 to 2, interrupts, then stores 3, while
 * interruptAndDispose moves it from 0 to 1 and disposes. Whichever call wins the swap from 0
 * decides the outcome.
 */
package unnamed;

import sun.misc.Unsafe;

public final class InterruptibleCompletion extends CompletableState {
    
    /**
     * Captured in the constructor, so the object must be created on the thread that cancellation
     * should interrupt.
     */
    public final Thread thread;

    public Disposable disposable;
    
    public static void illegalState(int state) {
        throw new IllegalStateException(("Illegal state " + state).toString());
    }
    
    public InterruptibleCompletion() {
        this.thread = Thread.currentThread();
    }

    /**
     * Found by field name, so renaming _state$volatile makes class initialization fail.
     */
    public static final long STATE_OFFSET;
    private volatile int _state$volatile;
    
    static {
        try {
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(
                InterruptibleCompletion.class.getDeclaredField("_state$volatile")
            );
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public boolean isOnCancelling() {
        return true;
    }

    @Override
    public void onCancel(Throwable cause) {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        while(true) { // lock-free loop on state
            int state = unsafe.getIntVolatile(
                this,
                InterruptibleCompletion.STATE_OFFSET
            );
            // Only a successful swap from 0 to 2 lets cancellation proceed, and a lost race
            // rereads the state; states 1, 2 and 3 mean disposal or cancellation already happened.
            if (state == 0) {
                if (
                    unsafe.compareAndSwapInt(
                        this,
                        InterruptibleCompletion.STATE_OFFSET,
                        state,
                        2
                    )
                ) break;
            } else if (
                state == 1
                || state == 2
                || state == 3
            ) return;
            else {
                illegalState(state);
                throw null;
            }
        }
        
        // run cancel actions outside of the loop
        thread.interrupt();
        unsafe.putIntVolatile(this, InterruptibleCompletion.STATE_OFFSET, 3);
    }
    
    public void interruptAndDispose() {
        while(true) {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            int state = unsafe.getIntVolatile(
                this,
                InterruptibleCompletion.STATE_OFFSET
            );
            // Spinning on state 2 makes disposal wait until onCancel has interrupted and stored 3,
            // after which the state-3 branch runs.
            if (state == 0) {
                if (
                    unsafe.compareAndSwapInt(
                        this,
                        InterruptibleCompletion.STATE_OFFSET,
                        state,
                        1
                    )
                ) break;
            } else if (state == 2) continue; // wait while onCancel completes
            else if (state == 3){
                // After a cancellation the disposable is not disposed, and the flag cleared is the
                // calling thread's, which is the interrupted one only when called from the
                // creating thread.
                Thread.interrupted(); // clear interrupted state & return
                return;
            } else {
                illegalState(state); // unknown state
                throw null;
            }
        }
  
        // run dispose actions outside of the loop
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
