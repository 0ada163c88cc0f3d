/*
 * Immutable boolean wrapper with value-based equality and a shared false instance.
 */
package unnamed;

public final class BooleanFlag {
    public static final BooleanFlag FALSE_INSTANCE = new BooleanFlag(false);
    public final boolean value;
    public BooleanFlag(boolean value) {
        this.value = value;
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BooleanFlag.class != o.getClass()) return false;
        BooleanFlag constant = (BooleanFlag) o;

        return value == constant.value;
    }
    @Override
    public final int hashCode() {
        // True hashes to 0 and false to 1, so equal flags always hash equally.
        return value ? 0 : 1;
    }
}
