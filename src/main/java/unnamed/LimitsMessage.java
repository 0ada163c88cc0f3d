/*
 * Protocol-buffer lite message with four int fields whose presence is tracked as bits in
 * bitField0. Builders come from newBuilder, which starts from the shared default instance
 * registered in the static block.
 */
package unnamed;

public final class LimitsMessage extends GeneratedMessageLite {
    private static final LimitsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int kind;
    private int limit;
    private int offset;
    private int size;

    static {
        LimitsMessage limitsMessage = new LimitsMessage();
        DEFAULT_INSTANCE = limitsMessage;
        GeneratedMessageLite.registerDefaultInstance(LimitsMessage.class, limitsMessage);
    }

    public static LimitsMessageBuilder newBuilder() {
        return (LimitsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Dispatches on the requested method kind: initialization flag, message info, new instance, builder or default instance.
    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite message) {
        // The kind is shifted down by one, so kind 3 selects message info and kind 6 the default
        // instance. Kind 2 and any kind past 6 reach the throw.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new LimitsMessage();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            return new LimitsMessageBuilder(DEFAULT_INSTANCE);
        }
        Object[] objects = {"", "", TypedFactory.VARIANT_8, "", "", ""};
        LimitsMessage defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo4(defaultInstance, "", objects);
    }

    public final void setKind(int i) {
        // kind is stored one lower than given, so setKind(3) stores 2, and presence bit 1 is set.
        // limit, offset and size use bits 2, 4 and 8.
        this.kind = i - 1;
        this.bitField0 |= 1;
    }

    public final void setLimit(int i) {
        this.bitField0 |= 2;
        this.limit = i;
    }

    public final void setOffset(int i) {
        this.bitField0 |= 4;
        this.offset = i;
    }

    public final void setSize(int i) {
        this.bitField0 |= 8;
        this.size = i;
    }
}
