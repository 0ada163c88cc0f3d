/*
 * Message class whose single default instance is created and registered through a29.g when the
 * class loads. Its i method switches on tag minus one. Case 0 returns byte 1, case 2 returns a
 * RawMessageInfo4 built from the default instance and an object array, case 3 returns a fresh
 * instance, case 4 returns a provider wrapping the default, and case 5 returns the default itself.
 */
package unnamed;

public final class ProtoMessage2 extends a29 {
    private static final ProtoMessage2 DEFAULT_INSTANCE;

    private int bitField;
    private int mode;
    private double ratio;
    private int size;

    static {
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        a29.g(ProtoMessage2.class, protoMessage2);
    }

    @Override
    public final Object i(int tag, a29 message) {
        // Any other value, including case 1, reaches default, where throw null raises a
        // NullPointerException.
        switch (tag - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                        "",
                        "",
                        "",
                        MultiTypeUtil.KIND_4,
                        "",
                        ComponentFactory.fourth
                };
                ProtoMessage2 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo4(defaultInstance, "", objects);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
