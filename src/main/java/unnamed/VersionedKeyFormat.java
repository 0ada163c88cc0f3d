/*
 * A protobuf message with two int fields, version as field 1 and keySize as field 2. A default
 * instance is created and registered in the static block. Builders, parsing and message info all
 * come through j, which the base class calls with a MessageMethod.
 */
package unnamed;

public final class VersionedKeyFormat extends com.google.crypto.tink.shaded.protobuf.e {
    private static final VersionedKeyFormat DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER with double-checked locking; volatile makes a published parser
     * visible to other threads.
     */
    private static volatile LibraryInit PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int keySize_;
    private int version_;

    static {
        VersionedKeyFormat versionedKeyFormat = new VersionedKeyFormat();
        DEFAULT_INSTANCE = versionedKeyFormat;
        com.google.crypto.tink.shaded.protobuf.e.u(VersionedKeyFormat.class, versionedKeyFormat);
    }

    public static VersionedKeyFormatBuilder newBuilder() {
        // The builder is made from the shared default instance.
        return (VersionedKeyFormatBuilder) DEFAULT_INSTANCE.i();
    }

    public static VersionedKeyFormat parseFrom(ByteBounds byteBounds, bx1 extensionRegistry) {
        return (VersionedKeyFormat) com.google.crypto.tink.shaded.protobuf.e.s(DEFAULT_INSTANCE, byteBounds, extensionRegistry);
    }

    public void setKeySize(int i) {
        this.keySize_ = i;
    }

    public int getKeySize() {
        return this.keySize_;
    }

    @Override
    public Object j(MessageMethod messageMethod) {
        switch (messageMethod) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKeyFormat();
            case NEW_BUILDER:
                return new VersionedKeyFormatBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO: {
                // Field names, given in the order the message info lists them.
                Object[] objArr = {"version_", "keySize_"};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                LibraryInit libraryInit = PARSER;
                if (libraryInit == null) {
                    synchronized (VersionedKeyFormat.class) {
                        libraryInit = PARSER;
                        if (libraryInit == null) {
                            libraryInit = new LibraryLoader();
                            PARSER = libraryInit;
                        }
                    }
                }
                return libraryInit;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing is stored; null is returned.
                break;
            default:
                // Any other method calls unreachable and, if that returns, yields null.
                Log2.unreachable();
                break;
        }
        return null;
    }
}
