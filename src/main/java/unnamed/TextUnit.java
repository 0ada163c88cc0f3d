/*
 * Packs a text size and its unit into one long, with the unit code in bits 32 and up and the raw
 * float bits in the low 32. Helpers extract either part, compare packed values and format them;
 * for example, unit 1 with value 2.0 prints "2.0.sp".
 */
package unnamed;

public final class TextUnit {
    /**
     * Slot i holds i shifted left by 32: 0 for unspecified, 1 for sp and 2 for em, the codes
     * format tests for.
     */
    public static final LongBox[] UNIT_TYPES = {new LongBox(0L), new LongBox(4294967296L), new LongBox(8589934592L)};

    public static final long UNSPECIFIED = Float.floatToIntBits(Float.NaN) & 0xffffffffL;

    // upper 32 bits hold the unit type, lower 32 bits the float value
    public final long packedValue;

    public TextUnit(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean areEqual(long first, long second) {
        return first == second;
    }

    public static final long getType(long packed) {
        // Only bits 32 to 39 index the table, and the result is the code in its shifted form; for
        // example, packed 0x1_3F800000 gives index 1, type 4294967296 and value 1.0.
        return UNIT_TYPES[(int) ((packed & 0xff00000000L) >>> 32)].value;
    }

    public static final float getValue(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }

    public static String format(long packed) {
        long type = getType(packed);
        if (LongBox.areEqual(type, 0L)) {
            return "Unspecified";
        }
        if (LongBox.areEqual(type, 4294967296L)) {
            return getValue(packed) + ".sp";
        }
        if (LongBox.areEqual(type, 8589934592L)) {
            return getValue(packed) + ".em";
        }
        return "Invalid";
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TextUnit) {
            long otherValue = ((TextUnit) other).packedValue;
            if (this.packedValue == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return format(this.packedValue);
    }
}
