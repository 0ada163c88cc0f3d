/*
 * A generated message class whose dynamicMethod returns a different object for each operation
 * code. A default instance is registered with the base class when the class loads.
 */
package unnamed;

public final class SettingsProtoMessage extends GeneratedMessageBase {
    private static final SettingsProtoMessage DEFAULT_INSTANCE = new SettingsProtoMessage();
    private int bitField0_;
    private int bitField1_;
    private int bitField2_;

    static {
        // The field initializer has already created the instance when this static block runs.
        GeneratedMessageBase.registerDefaultInstance(SettingsProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dynamicMethod(int i, GeneratedMessageBase generatedMessageBase) {
        // Worked example: i = 5 gives i2 = 4, which returns a provider wrapping the default. Codes
        // 2 and above 6 reach the throw.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new SettingsProtoMessage();
            }
            if (i2 != 4) {
                if (i2 == 5) {
                    return DEFAULT_INSTANCE;
                }
                throw null;
            }
            return new DefaultInstanceProvider(DEFAULT_INSTANCE);
        } else {
            // For code 3, this array holds two verifier objects among its entries and is wrapped
            // with the default instance.
            Object[] objArr = {"", "", MultiTypeFactory2.verifier, "", TypedFactory2.verifier};
            SettingsProtoMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageInfo(defaultInstance, "", objArr);
        }
    }
}
