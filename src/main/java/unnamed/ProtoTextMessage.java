/*
 * A protobuf-lite style message with a text field and three optional scalars, whose presence bits
 * live in bitField0. A shared default instance is built and registered when the class loads, and
 * dynamicMethod returns it, fresh instances or schema objects by index.
 */
package unnamed;

public final class ProtoTextMessage extends BaseProtoMessage {
    private static final ProtoTextMessage DEFAULT_INSTANCE;
    /**
     * Presence bits are 1 for text, 2 for enabled, 4 for flag and 8 for count. For example, after
     * setText only bit 1 is set, so hasEnabled still returns false.
     */
    private int bitField0;
    private int count;
    private boolean enabled;
    private boolean flag;
    private String text = "";

    static {
        ProtoTextMessage protoTextMessage = new ProtoTextMessage();
        DEFAULT_INSTANCE = protoTextMessage;
        BaseProtoMessage.registerDefaultInstance(ProtoTextMessage.class, protoTextMessage);
    }

    @Override // unnamed.BaseProtoMessage
    public final Object dynamicMethod(int i) {
        // The index is one-based: i = 1 returns the byte 1, i = 4 returns a new empty message, and
        // i = 6 returns the shared default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoTextMessage();
            case 4:
                return new DeviceNameProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final String getText() {
        return this.text;
    }

    public final boolean hasEnabled() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasFlag() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    public final boolean hasCount() {
        return (this.bitField0 & 8) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setText(String str) {
        // A null argument throws a NullPointerException before the presence bit is set, so a
        // failed call leaves the message unchanged.
        str.getClass();
        this.bitField0 |= 1;
        this.text = str;
    }
}
