/*
 * CornerSize that returns its stored size for any bounds, ignoring the rectangle. equals, hashCode
 * and toString all use only that float.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSize {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        return this.size;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedCornerSize)) {
            return false;
        }
        FixedCornerSize other = (FixedCornerSize)o;
        if (this.size != other.size) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }

    @Override
    public final String toString() {
        // Concatenating with an empty string gives Float's text form, so a size of 8 prints as
        // 8.0.
        return this.size + "";
    }
}
