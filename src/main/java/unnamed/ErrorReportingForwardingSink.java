/*
 * Forwards writes, flushes and close to a wrapped sink, turning any IOException into a call to
 * onError instead of a thrown exception. After the first failure, writes drop their bytes and
 * flushes do nothing, while close is still passed on.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class ErrorReportingForwardingSink extends ForwardingSink {

    /** When true, writes and flushes skip the decorated sink. */
    public boolean hasErrored;
    public final Function1 onError;

    public ErrorReportingForwardingSink(Sink sink, Function1 onError) {
        super(sink);
        this.onError = onError;
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        if (hasErrored) {
            // Skipping consumes byteCount bytes from source, so the caller's buffer advances as if
            // the write had succeeded.
            source.skip(byteCount);
            return;
        }

        try {
            // Keeps the IOException handler legal whatever the callee declares.
            if (false) {
                throw (IOException) null;
            }
            delegate.write(source, byteCount);
        } catch (IOException e) {
            hasErrored = true;
            onError.invoke(e);
        }
    }

    @Override
    public final void close() {
        try {
            if (false) {
                throw (IOException) null;
            }
            // Close is attempted even after an earlier error, since this path does not check
            // hasErrored.
            super.close();
        } catch (IOException e) {
            hasErrored = true;
            onError.invoke(e);
        }
    }

    @Override
    public final void flush() {
        if (hasErrored) return;

        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            hasErrored = true;
            onError.invoke(e);
        }
    }
}
