/*
 * Protobuf lite message with two int fields, keySize_ at field number 2 and version_ at field
 * number 3, built around one shared default instance. The static block creates that instance and
 * hands it, with the class, to the base class. newBuilder and parseFrom both start from that
 * instance, and j answers the base class's per-operation requests.
 */
package unnamed;

public final class KeyFormat extends com.google.crypto.tink.shaded.protobuf.e {
    private static final KeyFormat DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    /**
     * Created lazily under the class lock in j; it is volatile so a thread that reads it outside
     * the lock sees a fully set reference.
     */
    private static volatile LibraryInit PARSER;
    public static final int VERSION_FIELD_NUMBER = 3;
    private int keySize_;
    private int version_;

    static {
        KeyFormat defaultInstance = new KeyFormat();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.crypto.tink.shaded.protobuf.e.u(KeyFormat.class, defaultInstance);
    }

    public static LiteMessageWrapper newBuilder() {
        return (LiteMessageWrapper) DEFAULT_INSTANCE.i();
    }

    public static KeyFormat parseFrom(ByteBounds byteBounds, ExtensionRegistry extensionRegistry) {
        return (KeyFormat) com.google.crypto.tink.shaded.protobuf.e.s(DEFAULT_INSTANCE, byteBounds, extensionRegistry);
    }

    public final void setKeySize(int keySize) {
        this.keySize_ = keySize;
    }

    @Override
    public final Object j(MessageMethod messageMethod) {
        switch (messageMethod) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyFormat();
            case NEW_BUILDER:
                return new LiteMessageWrapper(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                LibraryInit parser = PARSER;
                // Double-checked: the field is read again inside the synchronized block, so two
                // racing threads create only one LibraryLoader.
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LibraryLoader();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as initialized (1) on every call.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                break;
            default:
                Log2.unsupported();
                break;
        }
        return null;
    }

    public final int getKeySize() {
        return this.keySize_;
    }
}
