/*
 * Message type holding an id, a name, a nested RequestSettings and three boolean flags, with field
 * presence tracked as bits in bitField. One default instance is built in the static block and
 * registered with BaseProtoMessage. dispatch answers numbered requests with that instance, a fresh
 * instance, a builder, schema data or a one-byte value, and newBuilder obtains its builder from
 * the default instance.
 */
package unnamed;

public final class ConfigMessage6 extends BaseProtoMessage {
    private static final ConfigMessage6 DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 is read by hasId, 2 is set by setName and 32 is read by hasFlag.
     */
    private int bitField;
    private int id;
    private boolean enabled;
    private boolean visible;
    private boolean active;
    private RequestSettings config;
    private String name = "";

    public final boolean hasId() {
        return (bitField & 1) != 0;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final RequestSettings getConfig() {
        RequestSettings value = config;
        // An unset config reads as the shared RequestSettings default instead of null.
        if (config == null) {
            value = RequestSettings.getDefaultInstance();
        }

        return value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean hasFlag() {
        return (bitField & 32) != 0;
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public final Object dispatch(int method) {
        // Codes are shifted down by one: 1 gives the byte 1, 3 schema info, 4 a new instance, 5 a
        // builder and 6 the default instance.
        int op = method - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoBridge(DEFAULT_INSTANCE);
                }
                return new ConfigMessage6();
            }
            Object[] objects = {"", "", "", "", "", "", ""};
            return new MessageSchemaInfo(DEFAULT_INSTANCE,
                    "",
                    objects);
        }
        return (byte) 1;
    }

    public static ProtoBridge newBuilder() {
        return (ProtoBridge)((BaseProtoMessage)DEFAULT_INSTANCE).createBuilder();
    }

    public final void setName(String value) {
        bitField |= 2;
        name = value;
    }

    static {
        ConfigMessage6 instance = new ConfigMessage6();
        // The field is assigned before registration, so DEFAULT_INSTANCE and the registered object
        // are the same instance.
        DEFAULT_INSTANCE = instance;
        BaseProtoMessage.registerDefaultInstance(ConfigMessage6.class, instance);
    }
}
