/*
 * Buffered output stream that can be closed and then pointed at a new underlying stream, reusing
 * its buffer.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public final class ReusableBufferedStream extends BufferedOutputStream {
    public boolean closed;

    public ReusableBufferedStream(OutputStream outputStream) {
        super(outputStream);
    }

    public ReusableBufferedStream(OutputStream outputStream, int i) {
        super(outputStream, i);
    }

    public void reset(OutputStream outputStream) {
        // Passes the closed flag to the state check, so reset is meant for a closed stream.
        // Setting count to 0 keeps earlier buffered bytes out of the new stream.
        MediaUtils2.checkStateTrue(this.closed);
        this.out = outputStream;
        this.count = 0;
        this.closed = false;
    }

    @Override // java.io.BufferedOutputStream, java.io.FilterOutputStream, java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        // Marked closed before flushing, so reset stays allowed even when close fails. The
        // underlying stream is closed even if flush throws, and the first failure is rethrown
        // unchanged.
        this.closed = true;
        Throwable th = null;
        try {
            flush();
        } catch (Throwable th2) {
            th = th2;
        }
        try {
            this.out.close();
        } catch (Throwable th3) {
            if (th == null) {
                th = th3;
            }
        }
        if (th != null) {
            int i = BaseMediaSource.sdkInt;
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
