/*
 * Reads an Ogg page header by peeking, so the input's read position stays at the page start.
 * populate fills the fields from the 27-byte fixed header and the lacing table after it.
 * skipToPageHeader scans forward byte by byte for the next capture pattern. The scratch buffer and
 * the lace array are reused for every call.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.io.EOFException;
import java.io.IOException;

/**
 * Header for an Ogg page.
 */
public final class OggPageHeader {

    /**
     * 255 entries cover the largest segment count an unsigned byte can hold; only the first
     * pageSegmentCount entries are valid after a parse.
     */
    public final int[] laceValues = new int[255];
    public final ByteBufferReader scratch = new ByteBufferReader(255);

    public long granulePosition;
    public int headerType;
    public int headerSize;
    public int pageSegmentCount;
    public int payloadSize;

    public boolean populate(DataSource input, boolean quiet) throws IOException {
        reset();
        ByteBufferReader scratch = this.scratch;
        scratch.reset(27);
        byte[] scratchData = scratch.data;
        boolean success = false;
        try {
            success = input.peekFully(scratchData, 0, 27, quiet);
        } catch (EOFException e) {
            // With quiet set, end of input becomes a false return instead of an exception.
            if (!quiet) throw e;
        }
        // 1332176723 is the "OggS" capture pattern
        if (!success || scratch.readUnsignedInt() != 1332176723L) return false;
        if (scratch.readUnsignedByte() != 0) {
            if (!quiet) {
                throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
            }
            return false;
        }

        headerType = scratch.readUnsignedByte();
        granulePosition = scratch.readLittleEndianLong();

        // The three 4-byte skips pass over the stream serial number, the page sequence number and
        // the checksum.
        scratch.skipBytes(4);

        scratch.skipBytes(4);

        scratch.skipBytes(4);

        pageSegmentCount = scratch.readUnsignedByte();
        // Example: three segments with lace values 255, 255 and 10 give a headerSize of 30 and a
        // payloadSize of 520.
        headerSize = 27 + pageSegmentCount;

        scratch.reset(pageSegmentCount);
        byte[] data = scratch.data;
        try {
            // This second peek continues after the 27 bytes already peeked, so it reads the lacing
            // table that follows the fixed header.
            success = input.peekFully(data, 0, pageSegmentCount, quiet);
        } catch (EOFException e) {
            if (!quiet) throw e;
            success = false;
        }
        if (!success) return false;
        for (int i = 0; i < pageSegmentCount; i++) {
            int segmentLength = scratch.readUnsignedByte();
            payloadSize += segmentLength;
            laceValues[i] = segmentLength;
        }
        return true;
    }

    private void reset() {
        headerType = 0;
        granulePosition = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        payloadSize = 0;
    }

    public boolean skipToPageHeader(DataSource input, long limit) throws IOException {
        // No peeked bytes may be outstanding, because the scan peeks from the current read
        // position.
        MediaUtils2.checkTrueNoMessage(input.getPosition() == input.getPeekPosition());
        ByteBufferReader scratch = this.scratch;
        scratch.setLimit(4);
        while (true) {
            // A limit of -1 means unbounded; otherwise the scan stops once fewer than five bytes
            // remain before the limit.
            if (limit == -1 || input.getPosition() + 4 < limit) {
                byte[] data = scratch.data;
                boolean success = false;
                try {
                    success = input.peekFully(data, 0, 4, true);
                } catch (EOFException e) {
                }
                if (!success) {
                    break;
                }
                scratch.setPosition(0);
                if (scratch.readUnsignedInt() == 1332176723) {
                    // On a match the peek is rewound, so the next read starts at the capture
                    // pattern.
                    input.resetPeekPosition();
                    return true;
                }
                input.skip(1);
            } else {
                break;
            }
        }
        // When no header is found, the input is skipped byte by byte up to the limit or the end of
        // input, and false is returned.
        while (true) {
            if (limit == -1 || input.getPosition() < limit) {
                if (input.skip(1) == -1) {
                    break;
                }
            } else {
                break;
            }
        }
        return false;
    }
}
