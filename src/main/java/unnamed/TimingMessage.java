/*
 * Lite protocol-buffer message with two int fields and a presence bit field; its default instance
 * is registered when the class loads.
 */
package unnamed;

public final class TimingMessage extends GeneratedMessageLite {
    private static final TimingMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int firstValue;
    private int secondValue;

    static {
        TimingMessage defaultInstance = new TimingMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TimingMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int methodToInvoke, GeneratedMessageLite arg) {
        // By request number: 1 gives byte 1, 3 the schema, 4 a new message, 5 a factory around the
        // default, and 6 the default itself; 2 and any other value throw.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageFactory(DEFAULT_INSTANCE);
                }
                return new TimingMessage();
            }
            return new RawMessageInfo4(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }
}
