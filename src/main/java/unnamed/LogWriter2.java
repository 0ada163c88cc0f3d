/*
 * Writer that collects characters into lines and sends each completed line to the debug log under
 * the FragmentManager tag.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter2 extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    /**
     * An empty buffer logs nothing, so blank lines and repeated flushes produce no output.
     */
    public final void flushBuffer() {
        if (this.buffer.length() > 0) {
            Log.d("FragmentManager", this.buffer.toString());
            StringBuilder sb = this.buffer;
            sb.delete(0, sb.length());
        }
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        flushBuffer();
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        flushBuffer();
    }

    @Override // java.io.Writer
    public final void write(char[] chars, int offset, int count) {
        for (int index = 0; index < count; index++) {
            char c = chars[offset + index];
            // Newlines end a line and are never stored. For "ab\ncd", "ab" is logged now, while
            // "cd" waits for the next newline, flush or close.
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
