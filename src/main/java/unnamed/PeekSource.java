/*
 * Lets bytes be read ahead from a buffered upstream without consuming them, by copying from the
 * upstream's buffer at a private offset. The head segment and its read position are recorded once
 * the buffer has data. Each read checks them again, so any read from the upstream in the meantime
 * makes the peek source fail.
 */
package unnamed;

public final class PeekSource implements ByteSource {
    public boolean closed;
    public BufferSegment expectedSegment;
    public int expectedPosition;
    public final Buffer2 buffer;
    public final BufferedUpstream upstream;
    public long peekPosition;

    public PeekSource(final BufferedUpstream upstream) {
        super();
        this.upstream = upstream;
        this.buffer = upstream.buffer();
        final BufferSegment head = this.buffer.head;
        this.expectedSegment = head;
        int position;
        if (head != null) {
            // An empty buffer has no head, so -1 marks the position as unknown until the first
            // read captures it.
            position = head.pos;
        }
        else {
            position = -1;
        }
        this.expectedPosition = position;
    }

    @Override
    public final void close() {
        this.closed = true;
    }

    @Override
    public final TimeoutPolicy timeout() {
        return this.upstream.timeout();
    }

    @Override
    public final long read(final Buffer2 sink, final long byteCount) {
        if (byteCount >= 0L) {
            // The same as !closed. Closing only sets this flag and leaves the upstream open.
            if (this.closed ^ true) {
                final BufferSegment expectedSegment = this.expectedSegment;
                final Buffer2 buffer = this.buffer;
                if (expectedSegment != null) {
                    final BufferSegment head = buffer.head;
                    if (expectedSegment != head) {
                        Logger4.failState("Peek source is invalid because upstream source was used");
                        return 0L;
                    }
                    final int expectedPosition = this.expectedPosition;
                    if (expectedPosition != head.pos) {
                        Logger4.failState("Peek source is invalid because upstream source was used");
                        return 0L;
                    }
                }
                // Checked after the validity test, so a zero-length read still fails on a source
                // that has been invalidated.
                if (byteCount == 0L) {
                    return 0L;
                }
                // The buffer must hold at least one byte past peekPosition; if the upstream can't
                // supply it, the peek is at end of stream and -1 is returned.
                if (!this.upstream.request(this.peekPosition + 1L)) {
                    return -1L;
                }
                if (this.expectedSegment == null) {
                    final BufferSegment head = buffer.head;
                    if (head != null) {
                        this.expectedSegment = head;
                        this.expectedPosition = head.pos;
                    }
                }
                // Never copies beyond the buffered bytes. For example, with a size of 10, a
                // peekPosition of 4 and a byteCount of 8, 6 bytes are copied and peekPosition
                // becomes 10.
                final long min = Math.min(byteCount, buffer.size - this.peekPosition);
                this.buffer.copyTo(sink, this.peekPosition, min);
                this.peekPosition += min;
                return min;
            }
            Logger4.failState("closed");
            return 0L;
        }
        Logger4.failArgument(Strings.concat(byteCount, "byteCount < 0: "));
        return 0L;
    }
}
