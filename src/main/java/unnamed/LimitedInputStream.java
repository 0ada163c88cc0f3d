/*
 * Caps how many bytes can be read or skipped from a wrapped stream at 1,048,577, counting them
 * down in one shared field. Every read and skip subtracts the bytes it actually moved, and once
 * the counter hits zero reads return -1 as if the input ended. mark saves the counter and reset
 * restores it along with the wrapped stream's position, so re-read bytes are not counted twice.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {

    public long remaining;
    public long markedLimit = -1;

    public LimitedInputStream(InputStream in) {
        super(in);
        int BYTE_LIMIT=1024*1024;
        // 1024*1024 + 1 gives 1,048,577 bytes before the stream reports end of input.
        remaining = BYTE_LIMIT + 1;
    }

    public int available() throws IOException {
        // The cast cannot overflow because the minimum never exceeds in.available(), which is
        // already an int.
        return (int) Math.min(in.available(), remaining);
    }

    public void mark(int readlimit) {
        synchronized(this) {
            in.mark(readlimit);
            // Saved so reset can rewind the byte budget to match the rewound position.
            markedLimit = remaining;
        }
    }

    public int read() throws IOException {
        if (remaining == 0) {
            return -1;
        } else {
            // byte is an unsigned value but read must return an int with unsigned value
            int value = in.read();
            // End of input (-1) must not be counted as a consumed byte.
            if (value != -1) {
                remaining--;
            }
            return value;
        }
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        // Clamps the request, e.g. len 8192 with 100 remaining asks the wrapped stream for only
        // 100; the cast is safe since the result is at most len.
        len = (int)Math.min(len, remaining);
        int value = in.read(b, off, len);
        if (value != -1) {
            remaining -= value;
        }
        return value;
    }

    public void reset() throws IOException {
        synchronized(this) {
            if (!in.markSupported()) {
                throw new IOException("Mark not supported");
            }
            if (markedLimit == -1) {
                throw new IOException("Mark not set");
            }
            in.reset();
            remaining = markedLimit;
        }
    }

    public long skip(long n) throws IOException {
        n = Math.min(n, remaining);
        long k = in.skip(n);
        // Only the bytes actually skipped, k, are charged, since in.skip may skip fewer than
        // asked.
        remaining -= k;
        return k;
    }
}
