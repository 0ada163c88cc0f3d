/*
 * Protobuf-lite style message holding flags, a kind, a ratio, a list of items and two strings. A
 * default instance is built once in the static block and registered with BaseProtoMessage.
 * dynamicMethod hands out, by id, that instance, a new instance, a parser or field metadata.
 * Presence of title, subtitle and ratio is tracked in bits, separately from their values.
 */
package unnamed;

import java.util.List;

public final class ProtoConfig extends BaseProtoMessage {
    private static final ProtoConfig DEFAULT_INSTANCE;
    /**
     * Presence flags are 4 for title, 8 for subtitle and 16 for ratio, so a blank title can be
     * told apart from an unset one.
     */
    private int bits;
    private boolean enabled;
    private int kind;
    private double ratio;
    private ProtobufList items = ObjectArrayList.EMPTY_LIST;
    private String title = "";
    private String subtitle = "";

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        BaseProtoMessage.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    @Override
    public final Object dynamicMethod(int methodId) {
        Object[] objects;
        // Ids are shifted down by one. Id 1 gives the initialized marker, 3 the metadata, 4 a new
        // message, 5 the parser and 6 the default instance. Any other id reaches throw null, which
        // raises NullPointerException.
        int i = methodId - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            objects = new Object[]{"", "", ProtoInternal.KIND_VERIFIER, "", ProtoConfig.class, "", "", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) {
            return new ProtoConfig();
        }
        if (i == 4) {
            return new DefaultInstanceParser(DEFAULT_INSTANCE);
        }
        if (i != 5) {
            throw null;
        }
        return DEFAULT_INSTANCE;
    }

    public final List getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean hasTitle() {
        return (this.bits & 4) != 0;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean hasSubtitle() {
        return (this.bits & 8) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final double getRatio() {
        return this.ratio;
    }

    public final boolean hasRatio() {
        return (this.bits & 16) != 0;
    }

    // Maps the stored value 0..4 to 1..5; anything else maps to 1.
    public final int getKind() {
        int i = this.kind;
        int i2 = 1;
        if (i != 0) {
            i2 = 2;
            if (i != 1) {
                i2 = 3;
                if (i != 2) {
                    i2 = 4;
                    if (i != 3) {
                        i2 = 5;
                        if (i != 4) {
                            return 1;
                        }
                    }
                }
            }
        }
        return i2;
    }
}
