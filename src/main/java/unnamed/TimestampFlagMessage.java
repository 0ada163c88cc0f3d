/*
 * Message class in the GeneratedMessageLite style holding a long timestamp_ and a boolean flag_
 * with a bitField0_ mask. The static block registers the default instance, and dynamicMethod
 * answers the runtime's numbered requests.
 */
package unnamed;

public final class TimestampFlagMessage extends GeneratedMessageLite {
    private static final TimestampFlagMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean flag_;
    private long timestamp_;

    static {
        TimestampFlagMessage timestampFlagMessage = new TimestampFlagMessage();
        DEFAULT_INSTANCE = timestampFlagMessage;
        GeneratedMessageLite.registerDefaultInstance(TimestampFlagMessage.class, timestampFlagMessage);
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dynamicMethod(int i, GeneratedMessageLite message) {
        // Same numbering as the other lite messages: 1 returns byte 1, 3 schema info, 4 a new
        // message, 5 a builder and 6 the default instance. 2 and every other value throw
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // schema description for the message runtime
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new TimestampFlagMessage();
            case 4:
                return new TimestampFlagMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
