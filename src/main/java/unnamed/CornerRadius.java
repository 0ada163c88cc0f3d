/*
 * Packs a corner radius into one long, with the x float bits in the high 32 bits and y in the low
 * 32, and offers helpers to unpack, compare and print it.
 */
package unnamed;

public abstract class CornerRadius {
    public static final int ZERO_INT;
    // x、y 均为 0 的打包圆角值
    public static final long ZERO;

    static {
        ZERO_INT = 0;
        // Masking the y bits with 0xffffffffL keeps sign extension from overwriting the x half.
        ZERO = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
    }

    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    public static final float getX(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public static final float getY(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static String toString(long j2) {
        // Equal x and y print as circular with a single value; otherwise the radius prints as
        // elliptical with both values.
        if (getX(j2) == getY(j2)) {
            return "CornerRadius.circular(" + MediaUtil.formatFloat(getX(j2)) + ')';
        }
        return "CornerRadius.elliptical(" + MediaUtil.formatFloat(getX(j2)) + ", " + MediaUtil.formatFloat(getY(j2)) + ')';
    }
}
