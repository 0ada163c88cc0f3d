/*
 * Protocol-buffer lite message with a presence bit field, a count, an interval in seconds and a
 * nested config; one default instance is created and registered when the class loads.
 */
package unnamed;

public final class ConfigMessage2 extends GeneratedMessageLite {
    private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
    private int bitField;
    private int count;
    private int intervalSeconds;
    private NestedConfig subConfig;

    @Override
    public final Object i(int methodToInvoke, GeneratedMessageLite arg1) {
        // Dispatches on methodToInvoke minus one: 1 gives the byte 1, 3 the schema, 4 a new
        // message, 5 a default-instance provider, 6 the default instance; anything else throws
        // NullPointerException.
        switch(methodToInvoke - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] objects = {"", "", "", EnumVerifiers.VERIFIER, "", ServiceFactory.VERIFIER};
                return new RawMessageInfo(ConfigMessage2.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ConfigMessage2();
            }
            case 4: {
                return new DefaultInstanceProvider(ConfigMessage2.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigMessage2.DEFAULT_INSTANCE;
            }
        }

        throw null;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE);
    }
}
