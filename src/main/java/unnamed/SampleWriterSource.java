/*
 * A DataSourceBase that sits on an upstream stream in which each chunkLength bytes of payload is
 * preceded by a one-byte header. The header gives a block size in units of 16 bytes. When the
 * stream reaches a header, read takes in the block, trims trailing zero bytes and writes what
 * remains to the TrackOutput as one sample, then goes on passing payload bytes to the caller. open
 * and close always throw UnsupportedOperationException.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class SampleWriterSource implements DataSourceBase {
    public final DataSourceBase upstream;
    public final int chunkLength;
    public final TrackOutput output;
    public final byte[] headerBuffer;
    /**
     * Payload bytes still to be returned before the next header is read; it starts at chunkLength,
     * so the first read handles no header.
     */
    public int remaining;

    public SampleWriterSource(DataSourceBase upstream, int chunkLength, TrackOutput output) {
        // A chunkLength of zero or less is rejected.
        MediaUtils2.checkTrueNoMessage(chunkLength > 0);
        this.upstream = upstream;
        this.chunkLength = chunkLength;
        this.output = output;
        this.headerBuffer = new byte[1];
        this.remaining = chunkLength;
    }

    @Override
    public void addListener(ContextMapBase f) {
        f.getClass();
        upstream.addListener(f);
    }

    @Override
    public android.net.Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        if (remaining == 0) {
            byte[] header = headerBuffer;
            if (upstream.read(header, 0, 1) == -1) {
                return -1;
            }
            // The mask reads the byte as unsigned, so 0x03 gives 48 bytes and 0xFF gives 4080,
            // while 0 means an empty block.
            int size = (header[0] & 0xFF) << 4;
            if (size != 0) {
                int readBytes = 0;
                int remainingBytes = size;
                byte[] sampleData = new byte[size];
                while (remainingBytes > 0) {
                    int bytesRead = upstream.read(sampleData, readBytes, remainingBytes);
                    if (bytesRead == -1) {
                        // End of stream in the middle of a block returns -1, and the bytes already
                        // read are dropped.
                        return -1;
                    }
                    readBytes += bytesRead;
                    remainingBytes -= bytesRead;
                }
                // Trim trailing zeros
                while (size > 0 && sampleData[size - 1] == 0) {
                    size--;
                }
                if (size > 0) {
                    ByteBufferReader bbReader = new ByteBufferReader(size, sampleData);
                    TrackOutput output = this.output;
                    // Before the first sample the timestamp is offsetUs; after that it is the
                    // larger of the largest stored timestamp and offsetUs.
                    long timestamp = !output.started ? output.offsetUs : Math.max(output.timestamps.getLargest(true), output.offsetUs);
                    int size2 = bbReader.readSize();
                    MuxerTrack track = output.trackOutput;
                    track.getClass();
                    track.writeBuffer(size2, bbReader);
                    int sampleFlags = 1;
                    // Every sample is committed with flags 1.
                    track.commitSample(timestamp, sampleFlags, size2, 0, null);
                    output.started = true;
                }
            }
            // remaining is reset even for an empty block or a block of only zeros, so the header
            // is always followed by a full payload chunk.
            remaining = chunkLength;
        }

        // Capping the read at remaining means one call never reads past the chunk into the next
        // header byte.
        int count = this.upstream.read(buffer, offset, Math.min(remaining, length));
        if (count != -1) {
            remaining -= count;
        }
        return count;
    }
}
