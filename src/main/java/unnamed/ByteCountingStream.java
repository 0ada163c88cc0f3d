/*
 * Discards every byte written to it and only counts how many there were, for example to measure
 * how large some serialized output would be.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {
    public long count;

    @Override // java.io.OutputStream
    public final void write(byte[] buffer, int offset, int length) {
        // Keeps OutputStream's bounds checks. The end < 0 test catches int overflow, for example
        // offset 10 with length Integer.MAX_VALUE.
        if (offset < 0 || offset > buffer.length || length < 0) {
            throw new IndexOutOfBoundsException();
        }
        int end = offset + length;
        if (end > buffer.length || end < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += length;
    }

    @Override // java.io.OutputStream
    public final void write(int b) {
        this.count++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] buffer) {
        this.count += buffer.length;
    }
}
