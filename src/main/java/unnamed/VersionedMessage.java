/*
 * Message class built on GeneratedMessageLite. Its default instance is created and registered when
 * the class loads.
 */
package unnamed;

public final class VersionedMessage extends GeneratedMessageLite {
    private static final VersionedMessage DEFAULT_INSTANCE;
    private int flags;
    private int updateType_;

    @Override
    public final Object dispatch(final int method, final GeneratedMessageLite message) {
        // Codes are shifted down by one, as in ProtoSettings. Code 1 returns the byte 1, 3 the
        // schema, 4 a new message, 5 a MessageFactory over the default, and 6 the default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final Object[] objects = new Object[]{"", "", ProtoEnumB.VERIFIER};
                final VersionedMessage instance = DEFAULT_INSTANCE;
                return new RawMessageInfo4(instance, "", objects);
            case 3:
                return new VersionedMessage();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        final VersionedMessage instance = new VersionedMessage();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(VersionedMessage.class, instance);
    }
}
