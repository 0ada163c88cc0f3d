/*
 * Message type on GeneratedMessageLite. It holds a bit field, a nested EventPayload, four int
 * fields, a long timestamp and an entries list. Its default instance is created and registered at
 * class load. dynamicMethod serves the base class's requests by selector.
 */
package unnamed;

public final class SessionEventMessage extends GeneratedMessageLite {
    private static final SessionEventMessage DEFAULT_INSTANCE;
    private int bitField0;
    private EventPayload event;
    private int eventType;
    private int sessionId;
    private int sequence;
    private int flags;
    private long timestampMillis;
    private IndexedList entries;

    static {
        SessionEventMessage sessionEventMessage = new SessionEventMessage();
        DEFAULT_INSTANCE = sessionEventMessage;
        GeneratedMessageLite.registerDefaultInstance(SessionEventMessage.class, sessionEventMessage);
    }

    public SessionEventMessage() {
        // entries starts as the shared EmptyFieldList.EMPTY, so a new message has an empty list
        // rather than null.
        this.entries = EmptyFieldList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageLite instance) {
        // Unlike ConfigFlagsMessage, selector 1 always answers 1 and keeps no state. Selector 2,
        // and any selector not listed, reaches the default branch, which throws
        // NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // This array, ending with EventPayload.class, goes to RawMessageInfo4 in exactly
                // this order, together with DEFAULT_INSTANCE.
                Object[] objects =
                        new Object[] {
                                "",
                                "",
                                "",
                                TypedFactory2.SEVENTH,
                                "",
                                MultiRoleFactory.ROLE_SEVEN,
                                "",
                                Constants6.defaultValue,
                                "",
                                MultiTypeUtil.KIND_5,
                                "",
                                "",
                                EventPayload.class
                        };
                return new RawMessageInfo4(SessionEventMessage.DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SessionEventMessage();
            case 4:
                return new MessageFactory(SessionEventMessage.DEFAULT_INSTANCE);
            case 5:
                return SessionEventMessage.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
