/*
 * A message with string and int fields that default to empty and zero. Its shared default instance
 * is registered once when the class loads and is returned by getDefaultInstance.
 */
package unnamed;

public final class ProtoMessage extends BaseProtoMessage {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField0_;
    private String name_ = "";
    private String value_ = "";
    private String type_ = "";
    private int sequence_;
    private String label_ = "";

    static {
        BaseProtoMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Dispatches on i - 1: 0 gives the byte 1, 2 message info, 3 a fresh instance, 4 a parser
        // over the default instance and 5 the default instance itself. Any other value throws
        // NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new DefaultInstanceParser(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final int getSequence() {
        return this.sequence_;
    }

    public final String getLabel() {
        return this.label_;
    }
}
