/*
 * In-memory output stream that stores written bytes in a list of separately allocated blocks, so
 * growing never copies earlier data. count is the total number of bytes written, currentBlock is
 * the block being filled, and blockStartOffset is how many bytes lie in blocks before it. count
 * minus blockStartOffset is therefore the write position inside currentBlock. Both write methods
 * fill currentBlock and call ensureCapacity when it is full, and toByteArray joins the blocks into
 * one array, all while holding the stream's own lock.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

public final class GrowableByteStream extends OutputStream {
    /**
     * Shared result for an empty stream, so toByteArray on zero bytes allocates nothing.
     */
    public static final byte[] EMPTY = new byte[0];
    public final ArrayList blocks = new ArrayList();
    public int count;
    public int currentBlockIndex;
    public byte[] currentBlock;
    public int blockStartOffset;

    public GrowableByteStream() {
        synchronized (this) {
            // Allocates the first 1024-byte block; both write methods assume currentBlock is never
            // null.
            ensureCapacity(1024);
        }
    }

    public final void ensureCapacity(int i) {
        int size = this.blocks.size();
        if (this.currentBlockIndex < size - 1) {
            // reuse an already allocated block
            this.blockStartOffset += this.currentBlock.length;
            this.currentBlockIndex++;
            this.currentBlock = (byte[]) this.blocks.get(this.currentBlockIndex);
            return;
        }
        byte[] bArr = this.currentBlock;
        if (bArr == null) {
            this.blockStartOffset = 0;
        } else {
            // A new block is at least twice the size of the previous one, or larger if the caller
            // needs more: with a full 1024-byte block and ensureCapacity(1025), the size is
            // max(2048, 1025) = 2048.
            i = Math.max(bArr.length << 1, i - this.blockStartOffset);
            this.blockStartOffset += this.currentBlock.length;
        }
        this.currentBlockIndex++;
        this.currentBlock = new byte[i];
        this.blocks.add(this.currentBlock);
    }

    @Override
    public final void close() {
    }

    public final byte[] toByteArray() {
        synchronized (this) {
            if (this.count == 0) {
                return EMPTY;
            }
            byte[] result = new byte[this.count];
            int i = 0;
            Iterator it = this.blocks.iterator();
            while (true) {
                if (it.hasNext()) {
                    byte[] block = (byte[]) it.next();
                    // Every block before the last one is full, so only the final copy is cut short
                    // by count.
                    int min = Math.min(block.length, this.count - i);
                    System.arraycopy(block, 0, result, i, min);
                    i += min;
                    if (i == this.count) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return result;
        }
    }

    @Override
    public final String toString() {
        return new String(toByteArray(), Charset.defaultCharset());
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        // The offset + length < 0 test catches int overflow.
        if (offset < 0 || offset > bytes.length || length < 0 || offset + length > bytes.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        } else if (length != 0) {
            synchronized (this) {
                int i4 = length;
                int i5 = offset + i4;
                int i6 = this.count;
                // Position inside the current block where the next byte goes.
                int i7 = i6 - this.blockStartOffset;
                while (i4 > 0) {
                    int min = Math.min(i4, this.currentBlock.length - i7);
                    // i5 - i4 is the index in bytes of the first byte not yet copied.
                    System.arraycopy(bytes, i5 - i4, this.currentBlock, i7, min);
                    i4 -= min;
                    if (i4 > 0) {
                        // Asks for the total size after this write, so the next block fits the
                        // rest: with 1000 bytes in a 1024-byte block and a 3000-byte write, 24
                        // bytes fit, then max(2048, 4000 - 0) gives a 4000-byte block for the
                        // remaining 2976.
                        ensureCapacity(i6 + length);
                        i7 = 0;
                    }
                }
                // count changes only after every byte is copied, all under the lock, so
                // toByteArray never sees a partly copied write.
                this.count = i6 + length;
            }
        }
    }

    @Override
    public final void write(int i) {
        synchronized (this) {
            int i2 = this.count;
            int i3 = i2 - this.blockStartOffset;
            if (i3 == this.currentBlock.length) {
                ensureCapacity(i2 + 1);
                i3 = 0;
            }
            // Only the low 8 bits of i are stored, as OutputStream.write(int) requires.
            this.currentBlock[i3] = (byte) i;
            this.count++;
        }
    }
}
