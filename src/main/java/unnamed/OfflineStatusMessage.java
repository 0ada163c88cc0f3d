/*
 * Message class in the GeneratedMessageLite style with three int fields and a bitField0_ mask. The
 * static block creates the default instance and registers it with the runtime. dynamicMethod
 * answers the runtime's requests, selected by number, with a default instance, a new instance, a
 * builder or the schema info.
 */
package unnamed;

public final class OfflineStatusMessage extends GeneratedMessageLite {
    private static final OfflineStatusMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int messageId_;
    private int severity_;
    private int statusCode_;

    static {
        OfflineStatusMessage offlineStatusMessage = new OfflineStatusMessage();
        DEFAULT_INSTANCE = offlineStatusMessage;
        GeneratedMessageLite.registerDefaultInstance(OfflineStatusMessage.class, offlineStatusMessage);
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dynamicMethod(int i, GeneratedMessageLite message) {
        // The argument is shifted down by one. 1 returns byte 1, 3 returns the schema info, 4 a
        // new empty message, 5 a builder over the default instance, and 6 the default instance. 2
        // and every unlisted value throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // schema description for the message runtime
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", new Object[]{"", "", "", EnumVerifiers.FIELD_VERIFIER, ""});
            case 3:
                return new OfflineStatusMessage();
            case 4:
                return new OfflineStatusMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
