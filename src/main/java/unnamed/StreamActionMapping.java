/*
 * Lookup table from SharingCommand ordinals to the case numbers 1, 2 and 3 for START, STOP and
 * STOP_AND_RESET_REPLAY_CACHE, built once at class load.
 */
package unnamed;

public abstract class StreamActionMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SharingCommand.values().length];
        // Each entry sits in its own try, so a constant that is absent at run time affects only
        // itself; its slot, like any unmapped ordinal, stays 0.
        try {
            mapping[SharingCommand.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SharingCommand.STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SharingCommand.STOP_AND_RESET_REPLAY_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
