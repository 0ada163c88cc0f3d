/*
 * Declares a protobuf-lite message with long, int and Object fields plus a presence bit field. A
 * shared default instance is created and registered when the class loads.
 */
package unnamed;

public final class LongValueMessage extends GeneratedMessageLite {
    private static final LongValueMessage DEFAULT_INSTANCE;
    private long longValue_;
    private Object unknownValue;
    private int intValue_ = 0;
    private int bitField0_;

    static {
        LongValueMessage defaultInstance = new LongValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(LongValueMessage.class, defaultInstance);
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dynamicMethod(int i, GeneratedMessageLite other) {
        // Shifts the method code to zero-based. 0 returns the byte 1, 2 the schema info, 3 a new
        // empty message, 4 a DefaultInstanceProvider over the default, and 5 the default instance;
        // any other code throws.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new RawMessageInfo4(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        if (i2 == 3) {
            return new LongValueMessage();
        }
        if (i2 != 4) {
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return new DefaultInstanceProvider(DEFAULT_INSTANCE);
    }
}
