/*
 * Ordinal-to-case tables for switches over SourceSelection and SeekMode: only LastSource is mapped
 * in the first, and SeekMode's four constants get cases 1 to 4.
 */
package unnamed;

public abstract class EnumSwitchMaps2 {
    public static final int[] $SwitchMap$unnamed$SourceSelection;
    public static final int[] $SwitchMap$unnamed$SeekMode;

    static {
        int[] is = new int[SourceSelection.values().length];
        // Each try leaves its slot at 0 if the constant is absent at run time, and 0 is not one of
        // the assigned case numbers.
        try {
            is[SourceSelection.LastSource.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SourceSelection = is;
        int[] is1 = new int[SeekMode.values().length];
        try {
            is1[SeekMode.Exact.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SeekMode.NextSync.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SeekMode.ClosestSync.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SeekMode.PreviousSync.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SeekMode = is1;
    }
}
