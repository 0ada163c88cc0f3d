/*
 * Provides the per-operation hooks of a lite protocol message: dynamicMethod answers requests by
 * number, and the static block registers one shared default instance with GeneratedMessageLite.
 */
package unnamed;

public final class ExperimentConfigMessage extends GeneratedMessageLite {
    private static final ExperimentConfigMessage DEFAULT_INSTANCE = new ExperimentConfigMessage();
    private int bitField;
    private boolean enabled;
    private int count;
    private int limit;
    private int priority;
    private Settings2 settings;
    private int version;
    private boolean active;
    private int retryCount;
    private int timeoutMillis;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite argument) {
        // Cases are keyed on method - 1. Method 1 returns the byte 1, method 3 the schema info, 4
        // a fresh message, 5 a provider of the default and 6 the default itself. Method 2 and any
        // other value reach throw null, which raises a NullPointerException.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", OptionVerifiers.INSTANCE, "", TypeVerifiers.INSTANCE, "", ComponentFactory.PRIMARY_VERIFIER, "", "", ComponentFactory.SECONDARY_VERIFIER, "", "", ComponentFactory.EXTRA_VERIFIER, ""});
            case 3:
                return new ExperimentConfigMessage();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ExperimentConfigMessage.class, DEFAULT_INSTANCE);
    }
}
