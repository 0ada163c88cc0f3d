package unnamed;

public abstract class JournalModeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Unmapped slots stay 0, so a constant missing at runtime falls to the switch's default
        // branch.
        int[] mapping = new int[JournalMode.values().length];
        try {
            mapping[JournalMode.TRUNCATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; leave unmapped
        }
        try {
            mapping[JournalMode.WRITE_AHEAD_LOGGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; leave unmapped
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
