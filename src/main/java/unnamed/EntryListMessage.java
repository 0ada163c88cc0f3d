/*
 * A lite message holding a flag, a text and a message list, with one default instance that is
 * created and registered with LiteMessage when the class loads. The message runtime reaches its
 * memoized state, schema, fresh instances and builder through dynamicMethod, and setFlag changes
 * the given message directly.
 */
package unnamed;

public final class EntryListMessage extends LiteMessage {
    private static final EntryListMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean flag;
    private String text = "";
    private MessageList list = ArrayMessageList.EMPTY;

    static {
        EntryListMessage instance = new EntryListMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(EntryListMessage.class, instance);
    }

    public static EntryListMessage getDefaultInstance() {
        return EntryListMessage.DEFAULT_INSTANCE;
    }

    public static void setFlag(EntryListMessage message, boolean value) {
        // Bit 2 marks the flag field as present, apart from its value.
        message.bitField |= 2;
        message.flag = value;
    }

    // Dispatches on the requested operation: memoized state, schema info, new instance, builder or default instance.
    @Override
    public final Object dynamicMethod(int n) {
        // Requests are numbered from 1, so subtracting one maps request 3 to the schema case and
        // request 5 to the builder.
        switch (n - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", ListEntryMessage.class, "", ""};
                return new RawSchemaInfo(EntryListMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new EntryListMessage();
            case 4:
                return new EntryListMessageBuilder(EntryListMessage.DEFAULT_INSTANCE);
            case 5:
                return EntryListMessage.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
