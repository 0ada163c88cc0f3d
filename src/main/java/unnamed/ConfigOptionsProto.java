/*
 * Holds three enum-valued settings as raw ints in a protobuf-lite style message. The static block
 * registers the shared default instance with the base class. dynamicMethod answers the base
 * class's requests for that instance, a parser, a new instance or the field layout. Each getter
 * turns its stored int into an enum number and falls back to 1.
 */
package unnamed;

public final class ConfigOptionsProto extends BaseProtoMessage {
    private static final ConfigOptionsProto DEFAULT_INSTANCE = new ConfigOptionsProto();
    private int bitField;
    private int strategyValue;
    private int encodingValue;
    private int compressionValue;

    /**
     * The operation code is reduced by one before the checks. Code 1 returns byte 1, 3 the field
     * layout, 4 a new message, 5 a parser and 6 the default instance. Any other code, 2 included,
     * reaches throw null and raises a NullPointerException.
     */
    @Override // unnamed.BaseProtoMessage
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new DefaultInstanceParser(DEFAULT_INSTANCE);
                }
                return new ConfigOptionsProto();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoInternal.STRATEGY, "", ProtoInternal.ENCODING, "", ProtoInternal.COMPRESSION});
        }
        return (byte) 1;
    }

    /**
     * Stored 0, 1 and 2 map to 1, 2 and 3. Anything else maps to 0 and is returned as 1, so a
     * stored 7 reads back as 1. getEncoding maps the same way.
     */
    public final int getCompression() {
        int compressionValue = this.compressionValue;
        int compression;
        if (compressionValue != 0) {
            compression = 2;
            if (compressionValue != 1) {
                if (compressionValue != 2) {
                    compression = 0;
                } else {
                    compression = 3;
                }
            }
        } else {
            compression = 1;
        }
        return compression == 0 ? 1 : compression;
    }

    public final int getEncoding() {
        int encodingValue = this.encodingValue;
        int encoding;
        if (encodingValue != 0) {
            encoding = 2;
            if (encodingValue != 1) {
                if (encodingValue != 2) {
                    encoding = 0;
                } else {
                    encoding = 3;
                }
            }
        } else {
            encoding = 1;
        }
        return encoding == 0 ? 1 : encoding;
    }

    static {
        BaseProtoMessage.registerDefaultInstance(ConfigOptionsProto.class, DEFAULT_INSTANCE);
    }

    /**
     * A zero from forNumber is returned as 1, so callers never see 0.
     */
    public final int getStrategy() {
        int i;
        int forNumber = ProtoUtil.forNumber(this.strategyValue);
        if (forNumber != 0) {
            i = forNumber;
        } else {
            i = 1;
        }
        return i;
    }
}
