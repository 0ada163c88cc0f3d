/*
 * Adapts a byte source to java.io.InputStream, with mode choosing the kind of source. Mode 0 reads
 * a Buffer2 in memory directly. Every other mode treats the source as a BufferedSourceImpl: it
 * refills the buffer from upstream in 8192-byte reads when it runs dry and rejects use after
 * close. Callers must pair the mode with the matching source type, because each method casts
 * source according to mode.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SourceInputStream extends InputStream {
    public final int mode;
    public final BufferedUpstream source;

    public SourceInputStream(BufferedUpstream bufferedUpstream, int i) {
        super();
        mode = i;
        source = bufferedUpstream;
    }

    private final void ensureOpen() {
        switch (mode) {
            default:
                return;
        }
    }

    @Override
    public final int available() {
        switch (mode) {
            case 0:
                // Clamps the long size to Integer.MAX_VALUE so a buffer over 2 GiB still yields a
                // valid int. In the buffered modes only bytes already buffered are counted, not
                // bytes still upstream.
                return (int) Math.min(((Buffer2) source).size, 2147483647L);
            default:
                BufferedSourceImpl realSource = (BufferedSourceImpl) source;
                if (!realSource.closed) {
                    return (int) Math.min(realSource.buffer.size, 2147483647L);
                }
                IndexChecker.illegalState("closed");
                return 0;
        }
    }

    @Override
    public final void close() {
        switch (mode) {
            // Closing a mode 0 stream does nothing; other modes close the underlying buffered
            // source.
            case 0:
                break;
            default:
                ((BufferedSourceImpl) source).close();
                break;
        }
    }

    @Override
    public final int read() {
        int i;
        switch (mode) {
            case 0:
                BufferedUpstream source2 = source;
                if (((Buffer2) source2).size <= 0) {
                    return -1;
                }
                // Masking with 255 turns the signed byte into 0..255 (for example, byte -1 becomes
                // 255), so only end of data yields -1.
                return ((Buffer2) source2).readByte() & 255;
            default:
                BufferedUpstream source3 = source;
                Buffer2 bufferedSource = ((BufferedSourceImpl) source3).buffer;
                if (!((BufferedSourceImpl) source3).closed) {
                    long j = bufferedSource.size;
                    // Returns -1 only when the buffer is empty and an upstream read of up to 8192
                    // bytes also reports end of input.
                    if (j != 0 || ((BufferedSourceImpl) source3).upstream.read(bufferedSource, 8192L) != -1) {
                        i = bufferedSource.readByte() & 255;
                    } else {
                        return -1;
                    }
                } else {
                    // After close, the illegal-state helper is called; the 0 returned below is
                    // reached only if that helper returns.
                    IndexChecker.illegalState("closed");
                    i = 0;
                }
                return i;
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 0:
                return ((Buffer2) source) + ".inputStream()";
            default:
                return ((BufferedSourceImpl) source) + ".inputStream()";
        }
    }

    @Override
    public long transferTo(OutputStream outputStream) throws IOException {
        switch (mode) {
            // Only mode 1 takes this path. All other modes fall back to InputStream's default
            // copy, which loops over read(byte[], int, int).
            case 1:
                outputStream.getClass();
                BufferedSourceImpl source2 = (BufferedSourceImpl) source;
                Buffer2 bufferedSource = source2.buffer;
                long j = 0;
                if (!source2.closed) {
                    while (bufferedSource.size != 0 || source2.upstream.read(bufferedSource, 8192L) != -1) {
                        // Each pass drains everything currently buffered; a buffer holding two
                        // segments is written as two slices. The returned total counts every byte
                        // written.
                        long j2 = bufferedSource.size;
                        j += j2;
                        WindowStyler.checkOffsetAndCount(j2, 0, j2);
                        Segment segment = bufferedSource.head;
                        while (j2 > 0) {
                            segment.getClass();
                            int min = (int) Math.min(j2, segment.limit - segment.pos);
                            outputStream.write(segment.data, segment.pos, min);
                            int i = segment.pos + min;
                            segment.pos = i;
                            long j3 = min;
                            bufferedSource.size -= j3;
                            j2 -= j3;
                            // Once a segment's pos reaches its limit, it is unlinked from the
                            // buffer head and returned to the pool, so head never points at a
                            // spent segment.
                            if (i == segment.limit) {
                                Segment next = segment.pop();
                                bufferedSource.head = next;
                                SegmentPool.recycle(segment);
                                segment = next;
                            }
                        }
                    }
                    return j;
                }
                IndexChecker.illegalState("closed");
                return j;
        }
        return super.transferTo(outputStream);
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        int read;
        switch (mode) {
            case 0:
                bArr.getClass();
                return ((Buffer2) source).read(bArr, i, i2);
            default:
                bArr.getClass();
                BufferedUpstream source2 = source;
                Buffer2 bufferedSource = ((BufferedSourceImpl) source2).buffer;
                if (!((BufferedSourceImpl) source2).closed) {
                    // Offset and count are checked against the array length before any upstream
                    // read. Mode 0 passes them straight to the buffer's own read.
                    WindowStyler.checkOffsetAndCount(bArr.length, i, i2);
                    if (bufferedSource.size != 0 || ((BufferedSourceImpl) source2).upstream.read(bufferedSource, 8192L) != -1) {
                        read = bufferedSource.read(bArr, i, i2);
                    } else {
                        return -1;
                    }
                } else {
                    IndexChecker.illegalState("closed");
                    read = 0;
                }
                return read;
        }
    }
}
