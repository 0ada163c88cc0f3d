/*
 * Message class built on LiteMessage, with a count, a description, a list of entries and a one-of
 * payload tracked by payloadCase. Its dispatch method answers the runtime's numbered requests. The
 * single default instance is created eagerly and registered under this class in the static block.
 */
package unnamed;

public final class PlayerConfigMessage extends LiteMessage {
    private static final PlayerConfigMessage DEFAULT_INSTANCE = new PlayerConfigMessage();
    private int bitField0;
    private Object payload;
    private int payloadCase;
    private int count = 0;
    private String description = "";
    private IndexedList entries = TypedFactory.EMPTY;

    static {
        LiteMessage.registerDefault(PlayerConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, LiteMessage argument) {
        // Codes map as follows: 1 returns the byte 1, 3 the schema info, 4 a new empty message, 5
        // a builder over the default, 6 the default itself. Any other code, including 2, throws.
        int step = method - 1;
        if (step != 0) {
            int shift = 7 >> 2;
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            throw null;
                        }
                        return PlayerConfigMessage.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(PlayerConfigMessage.DEFAULT_INSTANCE);
                }
                return new PlayerConfigMessage();
            }
            // The schema array carries the entry verifier and the PlayerConfigEntry, RequestKind
            // and RequestType classes alongside its string entries.
            Object[] objArr = {"", "", "", "", EnumVerifiers.ENTRY_VERIFIER, "", "", PlayerConfigEntry.class, RequestKind.class, RequestType.class};
            PlayerConfigMessage instance = PlayerConfigMessage.DEFAULT_INSTANCE;
            return new MessageInfo(instance,
                    "",
                    objArr);
        }
        return (byte) 1;
    }
}
