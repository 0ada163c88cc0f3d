/*
 * Collects bytes into a growable array while active; append ignores its input while inactive.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitBuffer {
    public static final byte[] NAL_START_CODE = {0, 0, 1};
    public boolean active;
    public byte[] buffer;
    public int size;
    public int offset;

    public final void append(byte[] bytes, int start, int end) {
        if (!this.active) {
            return;
        }
        int remaining = end - start;
        byte[] data = this.buffer;
        // Before the first active append, buffer must be non-null, because its length is read
        // here.
        if (data.length < this.size + remaining) {
            // The buffer grows to twice the needed size. For example, 10 bytes held plus 6 new
            // bytes in a 12-byte buffer gives a new length of 32, so repeated appends rarely copy.
            data = Arrays.copyOf(data, (this.size + remaining) * 2);
            this.buffer = data;
        }
        System.arraycopy(bytes, start, data, this.size, remaining);
        this.size += remaining;
    }
}
