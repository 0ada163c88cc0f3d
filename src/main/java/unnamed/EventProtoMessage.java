/*
 * A generated message class whose behavior is chosen by an operation code passed to dynamicMethod.
 * A single default instance is created and registered with the base class when the class loads.
 */
package unnamed;

public final class EventProtoMessage extends GeneratedMessageBase {
    private static final EventProtoMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int bitField1_;
    private int bitField2_;

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageBase other) {
        Object[] newMessageInfoArgs;
        // The code is shifted down by one. Code 1 returns 1, code 3 returns the schema info, 4 a
        // new instance, 5 a factory and 6 the shared default.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                newMessageInfoArgs = new Object[]{"", "", SharedFactory.codec7, "", SharedFactory.codec7};
                return new MessageInfo(DEFAULT_INSTANCE, "", newMessageInfoArgs);
            case 3:
                return new EventProtoMessage();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 1:
            default:
                throw null;
        }
    }

    static {
        // The instance must exist before registration, because the registration call passes it.
        DEFAULT_INSTANCE = new EventProtoMessage();
        GeneratedMessageBase.registerDefaultInstance(EventProtoMessage.class, DEFAULT_INSTANCE);
    }
}
