/*
 * Defines a message holding one text field, empty by default, and a bit field; dispatch returns a
 * marker byte, schema info, a new instance, a text factory or the registered default instance.
 */
package unnamed;

public final class GeneratedTextMessage extends GeneratedMessageLite {
    private static final GeneratedTextMessage DEFAULT_INSTANCE = new GeneratedTextMessage();
    private int bitField0;
    private String text = "";

    static {
        registerDefaultInstance(GeneratedTextMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int i, GeneratedMessageLite other) {
        // The request number minus one picks the case; request 2 has no case 1, so it throws like
        // every unlisted value.
        switch (i - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] info = new Object[]{"", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new GeneratedTextMessage();
            case 4:
                return new TextMessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
