/*
 * A generated message class whose dynamicMethod returns a different object for each operation
 * code. A default instance is registered with the base class when the class loads.
 */
package unnamed;

public final class OptionsProtoMessage extends GeneratedMessageBase {
    /**
     * The field initializer runs before the static block, so the instance is set by the time it is
     * registered.
     */
    private static final OptionsProtoMessage DEFAULT_INSTANCE = new OptionsProtoMessage();
    private int bitField0_;
    private int bitField1_;
    private int bitField2_;

    static {
        GeneratedMessageBase.registerDefaultInstance(OptionsProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dynamicMethod(int i, GeneratedMessageBase generatedMessageBase) {
        // For example, i = 4 gives i2 = 3 and a new empty message, and i = 6 gives the shared
        // default.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new OptionsProtoMessage();
            }
            if (i2 != 4) {
                if (i2 == 5) {
                    return DEFAULT_INSTANCE;
                }
                throw null;
            }
            return new MessageFactory(DEFAULT_INSTANCE);
        } else {
            // The schema info for code 3 pairs the default instance with this argument array.
            Object[] objArr = {"", "", ServiceFactory.verifier, ""};
            OptionsProtoMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageInfo(defaultInstance, "", objArr);
        }
    }
}
