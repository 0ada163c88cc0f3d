/*
 * Protocol buffer lite message with three fields: version (1), key value bytes (2) and params (3).
 * The static block creates the default instance and registers it, and that instance serves
 * builders, parsing and default lookups. The runtime drives the message through j, which answers
 * one MessageMethod request per call.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class VersionedKey extends GeneratedMessageLite {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    /**
     * Created at most once, under the class lock in j. Being volatile lets other threads see it
     * without locking.
     */
    private static volatile LibraryInit PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedKey DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new VersionedKey();
        GeneratedMessageLite.registerDefaultInstance(VersionedKey.class, DEFAULT_INSTANCE);
    }

    private KeyParams params_;
    private int version_;
    private ByteBounds keyValue_;

    public VersionedKey() {
        // Starts with empty bytes, so a fresh message returns empty bytes rather than null.
        this.keyValue_ = ByteBounds.EMPTY;
    }

    public static VersionedKeyBuilder newBuilder() {
        return (VersionedKeyBuilder) VersionedKey.DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKey parseFrom(ByteBounds data,
                                         ExtensionTable extensionRegistry) {
        return (VersionedKey) GeneratedMessageLite.parseFrom(VersionedKey.DEFAULT_INSTANCE, data,
                extensionRegistry);
    }

    public final void setKeyValue(LiteralBytes value) {
        this.keyValue_ = value;
    }

    public final void setParams(KeyParams value) {
        // getClass rejects null with NullPointerException, so params_ stays null only while unset.
        value.getClass();
        this.params_ = value;
    }

    public final void clearVersion() {
        // 0 is the value a new message starts with.
        this.version_ = 0;
    }

    @Override
    public final Object j(MessageMethod method) {
        switch (method) {
            default: {
                Log2.unsupported();
                return null;
            }
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKey();
            case NEW_BUILDER:
                return new VersionedKeyBuilder(VersionedKey.DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO: {
                // Names the three backing fields for RawMessageInfo2, together with the default
                // instance.
                final Object[] fields = {"version_", "keyValue_", "params_"};
                final VersionedKey defaultInstance = VersionedKey.DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", fields);
            }
            case GET_DEFAULT_INSTANCE:
                return VersionedKey.DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking: the volatile field is read once without the lock and
                // again inside it, so only one LibraryLoader is ever stored.
                LibraryInit old = VersionedKey.PARSER;
                if (old == null) {
                    synchronized (VersionedKey.class) {
                        old = VersionedKey.PARSER;
                        if (old == null) {
                            old = new LibraryLoader();
                            VersionedKey.PARSER = old;
                        }
                    }
                }
                return old;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always 1, so the message is always reported as initialized, and
                // SET_MEMOIZED_IS_INITIALIZED has nothing to store.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                break;
        }
        return null;
    }

    public final ByteBounds getKeyValue() {
        return this.keyValue_;
    }

    public final KeyParams getParams() {
        final KeyParams params_ = this.params_;
        // An unset params field reads as the KeyParams default instance rather than null.
        return (params_ == null) ? KeyParams.getDefaultInstance() : params_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
