/*
 * Lite protobuf message holding six strings, an int mode and two booleans. Each setter records its
 * field in bitField0, and dynamicMethod serves the runtime's requests for the default instance,
 * new instances, builders and message info. newBuilder obtains its builder from the registered
 * default instance.
 */
package unnamed;

public final class ClientInfo extends GeneratedMessageLite {
    /**
     * Presence bits, one per setter: 0x1 to 0x20 for text1 to text6 and 0x80 for mode.
     */
    private int bitField0;
    private String text1 = "";
    private String text2 = "";
    private String text3 = "";
    private String text4 = "";
    private String text5 = "";
    private String text6 = "";
    private int mode;
    private boolean flag1;
    private boolean flag2;

    private static final ClientInfo DEFAULT_INSTANCE = new ClientInfo();
    static {
        // The default instance is registered at class load, so newBuilder and the runtime can find
        // it.
        GeneratedMessageLite.registerDefaultInstance(ClientInfo.class, DEFAULT_INSTANCE);
    }

    public static ClientInfoBuilder newBuilder() {
        return (ClientInfoBuilder) ClientInfo.DEFAULT_INSTANCE.newMutableInstance();
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        // Cases run on method minus one: 1 returns (byte) 1, 3 message info, 4 a new instance, 5 a
        // builder and 6 the default instance. Any other value, including 2, throws
        // NullPointerException through throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", "", "", DefaultValues.DEFAULT_VALUE, ""};
                return new RawMessageInfo4(ClientInfo.DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ClientInfo();
            case 4:
                return new ClientInfoBuilder(ClientInfo.DEFAULT_INSTANCE);
            case 5:
                return ClientInfo.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final void setText1(String str) {
        // A null argument throws NullPointerException here, before any state changes.
        str.getClass();
        this.bitField0 |= 1;
        this.text1 = str;
    }

    public final void setText2(String str) {
        str.getClass();
        this.bitField0 |= 2;
        this.text2 = str;
    }

    public final void setText3(String str) {
        str.getClass();
        this.bitField0 |= 4;
        this.text3 = str;
    }

    public final void setText4(String str) {
        str.getClass();
        this.bitField0 |= 8;
        this.text4 = str;
    }

    public final void setText5(String str) {
        str.getClass();
        this.bitField0 |= 0x10;
        this.text5 = str;
    }

    public final void setText6(String str) {
        str.getClass();
        this.bitField0 |= 0x20;
        this.text6 = str;
    }

    public final void setMode(int mode) {
        // The stored value is one below the argument; setMode(3) stores 2.
        this.mode = mode - 1;
        this.bitField0 |= 0x80;
    }
}
