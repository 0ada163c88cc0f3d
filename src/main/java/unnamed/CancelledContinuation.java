/*
 * A continuation base created already cancelled. With no cause given, it builds a
 * CancellationException that names the scope holder. It also looks up the offset of its volatile
 * resumed field for Unsafe access.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledContinuation extends ContinuationBase {
    public static final long resumedFieldOffset;

    static {
        try {
            resumedFieldOffset = UnsafeAccess.unsafe.objectFieldOffset(CancelledContinuation.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable throwable) {
            // The generic cast in rethrowChecked lets a checked reflection exception leave the
            // static initializer unwrapped.
            throw rethrowChecked(throwable);
        }
    }
    private volatile int _resumed$volatile = 0;

    public CancelledContinuation(CoroutineScopeHolder coroutineScopeHolder, Throwable cause, boolean z) {
        super(cause == null ? new CancellationException("Continuation " + coroutineScopeHolder + " was cancelled normally") : cause, z);
    }

    private static <T extends Throwable> RuntimeException rethrowChecked(Throwable ex) throws T {
        throw (T)ex;
    }
}
