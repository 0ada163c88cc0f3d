/*
 * Size rule that scales the shorter side of a reference rectangle; for example, a 200 by 100 rect
 * with percent 0.5 gives 50.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeSizeFunction implements SizeFunction {
    public final float percent;

    public RelativeSizeFunction(float percent) {
        this.percent = percent;
    }

    @Override
    public float computeSize(RectF referenceRect) {
        return Math.min(referenceRect.width(), referenceRect.height()) * this.percent;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeSizeFunction)) {
            return false;
        }
        return this.percent == ((RelativeSizeFunction) obj).percent;
    }

    public String toString() {
        // The cast truncates toward zero, so a percent of 0.125 prints as 12%.
        return new StringBuilder().append((int) (this.percent * 100.0f)).append('%').toString();
    }
}
