/*
 * Message class built on LiteMessage, with a bit field and one int field. Its dispatch answers
 * numbered runtime requests through the default instance registered in the static block.
 */
package unnamed;

public final class TimeRangeMessage extends LiteMessage {
    private static final TimeRangeMessage DEFAULT_INSTANCE = new TimeRangeMessage();
    private int bitField0;
    private int count;

    static {
        LiteMessage.registerDefault(TimeRangeMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, LiteMessage argument) {
        // Codes map as follows: 1 returns the byte 1, 3 schema info using RANGE_VERIFIER, 4 a new
        // empty message, 5 a LiteBuilder over the default, 6 the default itself. Any other code,
        // including 2, throws.
        int step = method - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            throw null;
                        }
                        return TimeRangeMessage.DEFAULT_INSTANCE;
                    }
                    return new LiteBuilder(TimeRangeMessage.DEFAULT_INSTANCE);
                }
                return new TimeRangeMessage();
            }
            Object[] objArr = {"", "", ValueVerifiers.RANGE_VERIFIER};
            TimeRangeMessage instance = TimeRangeMessage.DEFAULT_INSTANCE;
            return new MessageInfo(instance, "", objArr);
        }
        return (byte) 1;
    }
}
