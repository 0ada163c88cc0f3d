/*
 * Wraps a long color value for a ColorStyleBase. Construction rejects the unspecified marker,
 * alpha and the text form come from ColorUtils, and equality and hashing treat the value as an
 * unsigned ULong.
 */
package unnamed;

import kotlin.ULong;

public final class ColorStyleValue implements ColorStyleBase {
    public final long value;

    public ColorStyleValue(long value) {
        this.value = value;
        // 16 marks an unspecified color
        if (value == 16L) {
            Logger4.log("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
            // throw null raises a NullPointerException, so construction fails after the message is
            // logged.
            throw null;
        }
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public float getAlpha() {
        return ColorUtils.alphaOf(value);
    }

    @Override
    public int hashCode() {
        // This hashes through ULong so that it agrees with the ULong comparison in equals: equal
        // values always give equal hashes.
        return ULong.hashCode_impl(value);
    }

    @Override
    public String toString() {
        String colorStr = ColorUtils.describe(value);
        return "ColorStyle(value=" + colorStr + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another ColorStyleValue can be equal, so another ColorStyleBase with the same value
        // compares unequal.
        if (!(other instanceof ColorStyleValue)) {
            return false;
        }
        ColorStyleValue o = (ColorStyleValue) other;
        long b = o.value;
        if (!ULong.equals_impl0(this.value, b)) {
            return false;
        }
        return true;
    }
}
