/*
 * Defines a lite message type with three list fields, two strings, a long, an int count, a bit
 * field and one nested message. A shared default instance is created in the static block and
 * registered for the class. dispatch() then answers numbered requests for that default, for new
 * instances, for a factory, or for the schema description.
 */
package unnamed;

public final class ConfigMessage4 extends BaseLiteMessage {
    private static final ConfigMessage4 DEFAULT_INSTANCE;
    private int bits;
    private int count;
    private IndexedList items;
    private IndexedList extras;
    private IndexedList tags;
    private String name;
    private long timestamp;
    private ProtoMessage3 subMessage;
    private String label;

    /**
     * The three lists start as the shared EmptyFieldList.EMPTY and both strings start as empty
     * strings, so none of these fields is null on a new instance.
     */
    public ConfigMessage4() {
        EmptyFieldList emptyList = EmptyFieldList.EMPTY;
        this.items = emptyList;
        this.extras = emptyList;
        this.tags = emptyList;
        this.name = "";
        this.label = "";
    }

    static {
        ConfigMessage4 defaultInstance = new ConfigMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ConfigMessage4.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method, BaseLiteMessage prototype) {
        // The switch uses method minus one. For example, method 4 reaches case 3 and returns a
        // new, empty ConfigMessage4.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                // The schema array names the two nested message classes and an enum verifier.
                // Their positions in the array must stay aligned with the descriptor string.
                Object[] objects = {"", "", "", "", ListEntryMessage.class, "", NestedEntryMessage.class, "", "", "", EnumVerifiers.VERIFIER, ""};
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", objects);

            case 3:
                return new ConfigMessage4();

            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }
}
