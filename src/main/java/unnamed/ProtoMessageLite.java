/*
 * Protobuf lite message with a bit field, a page size that defaults to 1, and a repeated item
 * list. The static block creates and registers the shared default instance when the class loads,
 * before any method can use it.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessageBase {

    private int bitField;
    private int pageSize = 1;
    private ProtoList items;
    private static final ProtoMessageLite DEFAULT_INSTANCE;

    static {
        ProtoMessageLite instance = new ProtoMessageLite();
        DEFAULT_INSTANCE = instance;
        LiteMessageBase.registerDefaultInstance(ProtoMessageLite.class, instance);
    }

    public ProtoMessageLite() {
        // items starts as the shared empty list rather than null.
        this.items = ProtoArrayList.EMPTY;
    }

    @Override
    public final Object dispatchMethod(int method) {
        // The method code is shifted down by one before matching. Code 1 returns byte 1, 3 the
        // schema info, 4 a new message, 5 a builder and 6 the default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EnumVerifiers.ENUM_VERIFIER, "", ItemEntry.class};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new LiteMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
