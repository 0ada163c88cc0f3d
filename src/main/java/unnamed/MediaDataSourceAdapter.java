/*
 * Exposes an Android MediaDataSource as a sequential ByteSource: read copies the next chunk at the
 * cursor into the sink and then advances the cursor. The size is fetched once in the constructor,
 * and a negative size is treated as unknown, so reads are then bounded only by byteCount.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;

public final class MediaDataSourceAdapter implements ByteSource {
    public long position;
    public final long length;
    public final MediaDataSource source;

    public MediaDataSourceAdapter(MediaDataSource mediaDataSource) {
        super();
        try {
            this.source = mediaDataSource;
            this.length = mediaDataSource.getSize();
        } catch (Throwable e) {
            // Failures from getSize, including checked ones, are rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        try {
            long position = this.position;
            // Returns -1 to signal end of data once position reaches the cached length, when known.
            if(this.length >= 0 && position >= this.length) {
                return -1;
            }

            // With length 100, position 90 and byteCount 64, remaining is 10, so the buffer holds
            // 10 bytes.
            long remaining = this.length < 0 ? byteCount : this.length - position;
            byte[] buffer = new byte[((int)Math.min(byteCount, remaining))];
            int size = this.source.readAt(this.position, buffer, 0, buffer.length);
            // A negative count from readAt also ends the data, and the cursor is left unchanged.
            if(size < 0) {
                return -1;
            }
            // The cursor advances only by the bytes actually read before they are written to the
            // sink.
            this.position += ((long)size);
            sink.write(buffer, 0, size);
            return ((long)size);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public SourceTimeout timeout() {
        return SourceTimeout.DEFAULT;
    }

    // Rethrows checked exceptions of MediaDataSource without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
