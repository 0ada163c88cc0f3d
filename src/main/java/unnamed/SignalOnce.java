/*
 * Completes the latch once with a null marker, ignoring obj; returns whether this call won.
 */
package unnamed;

public final class SignalOnce extends BaseLatch {
    public final boolean tryFinish(Object obj) {
        if (BaseLatch.ATOMIC_HELPER.casValue(this, null, BaseLatch.NULL_VALUE)) {
            BaseLatch.complete(this);
            return true;
        }
        return false;
    }
}
