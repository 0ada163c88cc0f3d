/*
 * Shares a NO_VALUE sentinel, builds a zero-capacity ChannelBuffer for the SUSPEND strategy only,
 * and writes slots of a ring array.
 */
package unnamed;

public abstract class ChannelUtilsKt {
    public static final Sentinel NO_VALUE = new Sentinel("NO_VALUE", 3);

    public static final ChannelBuffer createBuffer(CoroutineScopeHolder2 coroutineScopeHolder2) {
        if (coroutineScopeHolder2 == CoroutineScopeHolder2.SUSPEND) {
            return new ChannelBuffer(0, 0, coroutineScopeHolder2);
        }
        ExceptionThrower.throwIllegalArgumentFormatted(coroutineScopeHolder2, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
        return null;
    }

    public static final void writeSlot(Object[] slots, long index, Object value) {
        // Masking with length - 1 wraps the index only when slots.length is a power of two; for
        // length 8, index 10 gives 10 & 7 = 2.
        slots[((int) index) & (slots.length - 1)] = value;
    }
}
