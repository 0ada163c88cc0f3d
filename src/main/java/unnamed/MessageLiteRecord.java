/*
 * Message type with two long times and a repeated item list. It answers LiteMessage's numbered
 * dynamicMethod requests and registers one default instance when the class loads.
 */
package unnamed;

public final class MessageLiteRecord extends LiteMessage {
    private int bitField0_;
    private long startTime_;
    private long endTime_;
    private IndexedList item_ = IndexedArrayList.EMPTY;

    @Override
    public final Object dynamicMethod(int method, LiteMessage arg0) {
        // Requests are counted from 1: request 1 returns byte 1, request 3 builds message info
        // from the field names and the item element type, 4 gives a new empty message, 5 a builder
        // and 6 the shared default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // field names and the element type of the repeated field
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        MessageLiteRecordItem.class,
                };
                String info =
                        "";
                return new RawMessageInfo4(
                        DEFAULT_INSTANCE,
                        info,
                        objects);
            }
            case 3:
                return new MessageLiteRecord();
            case 4:
                return new MessageLiteRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }

    private static final MessageLiteRecord DEFAULT_INSTANCE;

    static {
        // The default instance is registered with LiteMessage during class initialisation.
        MessageLiteRecord defaultInstance = new MessageLiteRecord();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(
                MessageLiteRecord.class, defaultInstance);
    }
}
