/*
 * Message type with flags, a name and a list of EntryMessage entries, which registers its shared
 * default instance with BaseProtoMessage when the class loads.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage4
        extends BaseProtoMessage {
    private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();
    private int flags;
    private String name = "";
    private ProtobufList entries;

    public ProtoMessage4() {
        // Each new instance starts with the shared empty list rather than a list of its own.
        this.entries = ObjectArrayList.EMPTY_LIST;
    }

    static {
        BaseProtoMessage.registerDefaultInstance(ProtoMessage4.class, DEFAULT_INSTANCE);
    }

    /**
     * Dispatches on methodToInvoke minus one: 0 returns the byte 1, 2 the message info, 3 a new
     * instance, 4 a parser over the default instance and 5 the default instance. Any other value,
     * e.g. methodToInvoke 2 giving index 1, throws NullPointerException.
     */
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        int methodIndex = methodToInvoke - 1;
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        if (methodIndex != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new DefaultInstanceParser(DEFAULT_INSTANCE);
                }
                return new ProtoMessage4();
            }
            Object[] objects = {"", "", "", EntryMessage.class};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }

    public final String getName() {
        return this.name;
    }

    public final List getEntryList() {
        return this.entries;
    }
}
