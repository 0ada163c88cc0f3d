/*
 * Declares a protobuf-lite message with an enabled flag, x, y, width and height ints, name and
 * description strings, and a presence bit field. A default instance is created and registered when
 * the class loads.
 */
package unnamed;

public final class StatusMessage2 extends GeneratedMessageLite {
    private static final StatusMessage2 DEFAULT_INSTANCE;
    private boolean enabled_;
    private int height_;
    private int width_;
    private int x_;
    private int y_;
    private int bitField0_ = 0;
    private String name_ = "";
    private String description_ = "";

    static {
        StatusMessage2 defaultInstance = new StatusMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StatusMessage2.class, defaultInstance);
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageLite arg1) {
        // Uses zero-based codes: 0 returns the byte 1, 2 the schema info, 3 a new message, 4 a
        // MessageFactory over the default, and 5 the default instance; 1, 6 and any other code
        // throw.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                throw null;
            case 2:
                // The schema list pairs the height, width, x and y entries each with a verifier
                // object.
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", HeightVerifier.INSTANCE, "", WidthVerifier.INSTANCE, "", XVerifier.INSTANCE, "", YVerifier.INSTANCE});
            case 3:
                return new StatusMessage2();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
