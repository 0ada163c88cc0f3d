package np.dcc.protect;

/**
 * Stand-in for the native-code protector's loader, which can't be had: stub(n) would register the
 * natives of bridge class n. This one registers nothing, so those natives stay unbound; the
 * bridges' readable methods work without them.
 */
public final class EntryPoint {
    public static void stub(int n) {
    }
}
