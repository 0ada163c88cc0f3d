/*
 * Generated-style message with one settings field and a presence bit field. The static block
 * builds the default instance and registers it with the base class before any use. i answers
 * framework requests by method number.
 */
package unnamed;

public final class SettingsMessage extends a29 {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private GeoPointMessage settings_;

    static {
        SettingsMessage messageLite = new SettingsMessage();
        DEFAULT_INSTANCE = messageLite;
        a29.g(SettingsMessage.class, messageLite);
    }

    @Override
    public final Object i(int method, a29 other) {
        // method is shifted down by one. Method 1 returns the byte 1, 3 returns message info, and
        // 4, 5 and 6 return a new message, a ValueHolder and the default instance. Method 2 and
        // unlisted values reach the default branch, where throw null raises a
        // NullPointerException.
        switch(method - 1) {
            case 0: {
                return ((byte)1);
            }
            case 2: {
                return new RawMessageInfo4(SettingsMessage.DEFAULT_INSTANCE, "", new Object[]{"", ""});
            }
            case 3: {
                return new SettingsMessage();
            }
            case 4: {
                return new ValueHolder(SettingsMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return SettingsMessage.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
