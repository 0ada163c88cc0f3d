/*
 * A protobuf-lite message holding an int key size and a KeyParams value. A static block registers
 * a single default instance with the runtime, and parsing, builders and the parser all start from
 * it. The j dispatcher answers the runtime's requests for new instances, schema info, the default
 * instance and the parser. getParams hides an unset field behind the KeyParams default.
 */
package unnamed;

public final class EncryptionKeyProto extends com.google.crypto.tink.shaded.protobuf.e {
    private static final EncryptionKeyProto DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile LibraryInit PARSER;
    private int keySize_;
    private KeyParams params_;

    static {
        // The default instance must exist and be registered before parseFrom or newBuilder run,
        // since both go through DEFAULT_INSTANCE.
        EncryptionKeyProto encryptionKeyProto = new EncryptionKeyProto();
        DEFAULT_INSTANCE = encryptionKeyProto;
        com.google.crypto.tink.shaded.protobuf.e.u(EncryptionKeyProto.class, encryptionKeyProto);
    }

    public static EncryptionKeyProto parseFrom(ByteBounds byteBounds, ExtensionRegistry extensionRegistry) {
        return (EncryptionKeyProto) com.google.crypto.tink.shaded.protobuf.e.s(DEFAULT_INSTANCE, byteBounds, extensionRegistry);
    }

    public static ByteStringMessage newBuilder() {
        return (ByteStringMessage) DEFAULT_INSTANCE.i();
    }

    public final void clearKeySize() {
        this.keySize_ = 0;
    }

    public final void setParams(KeyParams keyParams) {
        this.params_ = keyParams;
    }

    @Override
    public final Object j(MessageMethod messageMethod) {
        switch (messageMethod) {
            case NEW_MUTABLE_INSTANCE:
                return new EncryptionKeyProto();
            case NEW_BUILDER:
                return new ByteStringMessage(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // These field names form the schema the runtime reflects on, so they must match
                // the declared fields keySize_ and params_.
                Object[] objArr = {"keySize_", "params_"};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                LibraryInit libraryInit = PARSER;
                // Double-checked locking: the volatile read skips the lock once the parser exists.
                // The second read inside the lock stops two threads from each creating a parser.
                if (libraryInit == null) {
                    synchronized (EncryptionKeyProto.class) {
                        libraryInit = PARSER;
                        if (libraryInit == null) {
                            libraryInit = new LibraryLoader();
                            PARSER = libraryInit;
                        }
                    }
                }
                return libraryInit;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Every call reports 1, so the message always counts as initialized.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                Log2.unreachable();
                return null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final KeyParams getParams() {
        KeyParams keyParams = this.params_;
        // An unset params_ yields the KeyParams default instead of null.
        if (keyParams == null) {
            return KeyParams.getDefaultInstance();
        }
        return keyParams;
    }
}
