/*
 * Growable char buffer. length counts the chars in use, and buffer may hold spare capacity beyond
 * that.
 */
package unnamed;

import java.util.Arrays;

import kotlin.ranges.RangesKt;

public final class CharArrayBuilder extends ArrayBuilder {
    public char[] buffer;
    public int length;

    @Override
    public final int getPosition() {
        return this.length;
    }

    @Override
    public final void ensureCapacity(int requiredCapacity) {
        char[] current = this.buffer;
        if (current.length < requiredCapacity) {
            // Grows to the larger of the request and double the current size. For example, 8 slots
            // with a request for 9 gives 16, and a request for 40 gives 40.
            this.buffer = Arrays.copyOf(current, RangesKt.coerceAtLeast(requiredCapacity, current.length * 2));
        }

    }

    @Override
    public final Object build() {
        // The result is trimmed to length, so spare capacity never reaches the caller.
        return Arrays.copyOf(this.buffer, this.length);
    }
}
