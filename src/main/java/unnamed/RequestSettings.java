/*
 * A message type laid out in the protobuf-lite style. Presence is tracked in bitField, with bit 1
 * for innerMessage, 2 for detailMessage, 4 for the flag and 8 for label. The getters substitute
 * defaults instead of returning null, and dynamicMethod dispatches framework operations by integer
 * code.
 */
package unnamed;

public final class RequestSettings extends BaseProtoMessage {
    private static final RequestSettings DEFAULT_INSTANCE;
    /**
     * Presence bits. A has-method reads only its bit, so a field can hold a value while reporting
     * absent if its bit is not set.
     */
    private int bitField;
    private InnerMessage innerMessage;
    private DetailMessage detailMessage;
    private boolean enabled;
    /**
     * Starts empty with bit 8 clear, so hasLabel stays false until setLabel is called.
     */
    private String label = "";

    public static RequestSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasInnerMessage() {
        return (this.bitField & 1) != 0;
    }

    /**
     * Never returns null. An unset field yields the type's shared default instance rather than a
     * new object.
     */
    public final InnerMessage getInnerMessage() {
        return this.innerMessage == null ? InnerMessage.getDefaultInstance() : this.innerMessage;
    }

    public final boolean hasDetailMessage() {
        return (this.bitField & 2) != 0;
    }

    public final DetailMessage getDetailMessage() {
        return this.detailMessage == null ? DetailMessage.getDefaultInstance() : this.detailMessage;
    }

    public final boolean hasOptionalFlag() {
        return (this.bitField & 4) != 0;
    }

    /**
     * Returns the stored value, false unless set. Presence is reported separately by
     * hasOptionalFlag through bit 4.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean hasLabel() {
        return (this.bitField & 8) != 0;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        // The bit is set before the value is stored, so hasLabel is true afterwards even if the
        // value is the empty string.
        this.bitField |= 8;
        this.label = value;
    }


    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch(methodToInvoke) {
            case 1:
                return (byte)1;
            case 3:
                Object[] objects = new Object[]{"", "", "", "", ""};
                RequestSettings defaultInstance = DEFAULT_INSTANCE;
                return new ProtoMessageInfo(defaultInstance,
                        "",
                        objects);
            case 4:
                return new RequestSettings();
            case 5:
                return new RequestSettingsBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // The default instance is created and registered with the base class once, when the class
        // is first initialised.
        RequestSettings instance = new RequestSettings();
        DEFAULT_INSTANCE = instance;
        BaseProtoMessage.registerDefaultInstance(RequestSettings.class, instance);
    }
}
