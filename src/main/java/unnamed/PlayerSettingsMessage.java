/*
 * Lite protocol-buffer message with flag, timestamp and list fields, whose default instance is
 * registered once at class load. dispatch answers the runtime's requests by number.
 */
package unnamed;

public final class PlayerSettingsMessage extends GeneratedMessageLite {
    private static final PlayerSettingsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabledFlag;
    private boolean activeFlag;
    private long firstTimestamp;
    private long secondTimestamp;
    private long thirdTimestamp;
    private boolean closedFlag;
    private IndexedList fieldList = EmptyFieldList.EMPTY;

    static {
        PlayerSettingsMessage defaultInstance = new PlayerSettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PlayerSettingsMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int methodToInvoke, GeneratedMessageLite arg) {
        // By request number: 1 returns byte 1, 3 the message schema, 4 a new empty message, 5 a
        // MessageFactory around the default, and 6 the shared default. A request of 2, or any
        // other value, reaches throw null, which raises NullPointerException.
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
                return new PlayerSettingsMessage();
            }
            return new RawMessageInfo4(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldType.class, "", "", "", "", "", ""});
        }
        return (byte) 1;
    }
}
