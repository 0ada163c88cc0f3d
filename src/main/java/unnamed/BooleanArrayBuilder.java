/*
 * Collects booleans in a growable buffer and builds a copy trimmed to the count written so far.
 */
package unnamed;

import java.util.Arrays;

import kotlin.ranges.RangesKt;

public final class BooleanArrayBuilder extends PrimitiveArrayBuilder {
    public boolean[] buffer;
    public int count;

    @Override  // unnamed.PrimitiveArrayBuilder
    public final Object build() {
        return Arrays.copyOf(this.buffer, this.count);
    }

    @Override  // unnamed.PrimitiveArrayBuilder
    public final void ensureCapacity(int requiredSize) {
        int oldSize = this.buffer.length;
        if(oldSize < requiredSize) {
            // The new length is at least double the old one. For example, length 8 needing 9
            // becomes 16, while a request of 20 is used as is.
            this.buffer = Arrays.copyOf(this.buffer, RangesKt.coerceAtLeast(requiredSize, oldSize * 2));
        }
    }

    @Override  // unnamed.PrimitiveArrayBuilder
    public final int getPosition() {
        return this.count;
    }
}
