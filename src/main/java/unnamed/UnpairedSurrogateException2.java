/*
 * Signals an unpaired surrogate, with a message giving its index and the total length.
 */
package unnamed;

public final class UnpairedSurrogateException2
        extends IllegalArgumentException {

    public UnpairedSurrogateException2(int index, int length) {
        super(ConfigFlagUtil.concat(index, "Unpaired surrogate at index ", " of ", length));
    }
}
