/*
 * Defines a message with three int fields and a bit field whose dispatch answers numbered requests
 * with a marker byte, schema info, a new instance, a factory or the shared default.
 */
package unnamed;

public final class GeneratedLiteMessage2 extends GeneratedMessageLite {
    private static final GeneratedLiteMessage2 DEFAULT_INSTANCE = new GeneratedLiteMessage2();
    private int bitField0;
    private int valueD;
    private int valueE;
    private int valueF;

    static {
        registerDefaultInstance(GeneratedLiteMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, GeneratedMessageLite other) {
        // One is subtracted first, so request 1 hits case 0 and 6 hits case 5; request 2 and
        // unlisted numbers throw a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] info = new Object[]{"", "", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new GeneratedLiteMessage2();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
