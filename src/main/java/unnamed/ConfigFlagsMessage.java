/*
 * Message type built on GeneratedMessageLite with four int fields. One default instance is created
 * and registered when the class loads. dynamicMethod answers the base class's requests by
 * selector, and its schema comes from the object array passed to RawMessageInfo4.
 */
package unnamed;

public final class ConfigFlagsMessage extends GeneratedMessageLite {
    private static final ConfigFlagsMessage DEFAULT_INSTANCE;
    private int flags;
    private int count;
    private int mode;
    private int limit;
    private byte memoizedIsInitialized;

    static {
        ConfigFlagsMessage configFlagsMessage = new ConfigFlagsMessage();
        DEFAULT_INSTANCE = configFlagsMessage;
        GeneratedMessageLite.registerDefaultInstance(ConfigFlagsMessage.class, configFlagsMessage);
    }

    public ConfigFlagsMessage() {
        this.memoizedIsInitialized = 2;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageLite instance) {
        // Selector 1 becomes case 0 and returns the stored byte, which starts at 2. Selector 2,
        // and any selector not listed, falls to the default branch. That branch stores 1 when
        // instance is non-null and 0 when it is null, then returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            default:
                this.memoizedIsInitialized = instance == null ? (byte)0 : (byte)1;
                return null;
            case 2:
                Object[] values = new Object[]{"", "", TypedFactory2.SIXTH, "", "", MultiTypeUtil.KIND_9};
                return new RawMessageInfo4(ConfigFlagsMessage.DEFAULT_INSTANCE, "", values);
            case 3:
                return new ConfigFlagsMessage();
            case 4:
                return new MessageFactory(ConfigFlagsMessage.DEFAULT_INSTANCE);
            case 5:
                return ConfigFlagsMessage.DEFAULT_INSTANCE;
        }
    }
}
