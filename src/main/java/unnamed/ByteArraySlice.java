/*
 * Exposes a window of a byte array, starting at offset and spanning length bytes, through the
 * accessors of ra0. Every read goes to the array held in d, at offset plus the slice index.
 */
package unnamed;

public final class ByteArraySlice extends ra0 {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] array, int offset, int length) {
        super(array);
        // The end passed here is offset + length, so the slice must fit inside the array given to
        // super.
        ByteBounds.checkRange(offset, offset + length, array.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void k(int len, byte[] dest) {
        // Copies len bytes from the slice start into dest from index 0, so the caller keeps len
        // within length and dest.
        System.arraycopy(this.d, this.offset, dest, 0, len);
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public byte a(int index) {
        int size = this.length;
        // Negative when index < 0 or index >= size
        if ((size - (index + 1) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(Strings.prefixed(index, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(ConfigFlagUtil.formatRange(index, "Index > length: ", ", ", size));
        }
        return this.d[this.offset + index];
    }

    @Override
    public byte p(int index) {
        // Skips the slice check, so only the backing array's own bounds apply.
        return this.d[this.offset + index];
    }

    @Override
    public int n() {
        return this.offset;
    }
}
