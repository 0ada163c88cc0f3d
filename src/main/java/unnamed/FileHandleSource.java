/*
 * Reads a seekable file from its own position into a segmented buffer and advances that position
 * by the bytes read. Several sources can share one file handle. Each close decrements the handle's
 * open count under the handle's lock, and the file is closed only when the count reaches zero and
 * the handle is already marked closed.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class FileHandleSource implements ByteSource {
    public boolean closed;
    public final SeekableFile fileHandle;
    public long position;

    public FileHandleSource(SeekableFile fileHandle, long j) {
        this.fileHandle = fileHandle;
        this.position = j;
    }

    @Override
    public void close() throws IOException {
        SeekableFile fileHandle = this.fileHandle;
        // Makes close idempotent; without this guard a second call would decrement the shared open
        // count again.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ReentrantLock reentrantLock = fileHandle.lock;
        reentrantLock.lock();
        try {
            int i = fileHandle.openCount - 1;
            fileHandle.openCount = i;
            if (i != 0 || !fileHandle.closed) {
                return;
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            reentrantLock.unlock();
        }
        // Reached only when this was the last open source on an already closed handle, and the
        // file is closed outside the lock.
        synchronized (fileHandle) {
            fileHandle.file.close();
        }
    }

    @Override
    public long read(Buffer2 buffer2, long j) {
        long j2;
        Logger4.checkNotNullParameter(buffer2, "sink");
        if (this.closed) {
            Logger4.failState("closed");
            return 0L;
        }
        long j3 = this.position;
        if (j < 0) {
            Logger4.failArgument(Strings.concat(j, "byteCount < 0: "));
            return 0L;
        }
        long j4 = j3 + j;
        while (true) {
            if (j3 >= j4) {
                j2 = j3 - this.position;
                break;
            }
            Segment segment = buffer2.writableSegment(1);
            byte[] bArr = segment.data;
            int i = segment.limit;
            // Each pass reads no more than the room left in the tail segment (8192 minus limit),
            // so with limit 8000 and 500 bytes still wanted it reads up to 192.
            int min = (int) Math.min(j4 - j3, 8192 - i);
            int read = this.fileHandle.read(j3, bArr, i, min);
            if (read != -1) {
                segment.limit += read;
                long j5 = read;
                j3 += j5;
                buffer2.size += j5;
            } else {
                // At end of file, a segment taken for writing that stayed empty is returned to the
                // pool. The call returns -1 only if nothing was read during it.
                if (segment.pos == segment.limit) {
                    buffer2.head = segment.pop();
                    SegmentPool.recycle(segment);
                }
                if (this.position == j3) {
                    return -1L;
                }
                j2 = j3 - this.position;
                break;
            }
        }
        if (j2 != -1) {
            this.position += j2;
        }
        return j2;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
