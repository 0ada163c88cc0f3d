/*
 * Extractor that recognises a stream by repeated frame sync words and feeds raw chunks to a
 * StreamReader. sniff() skips leading ID3 tags and needs four frames in a row; init() creates the
 * reader's tracks; read2() pushes up to 2786 bytes per call; seek() clears started so the next
 * read begins a new packet.
 */
package unnamed;

public final class Mp3SniffingExtractor implements Extractor {
    public final SampleBuffer buffer;
    public boolean started;
    public final StreamReader reader = new StreamReader(null, 0);

    @Override // unnamed.Extractor
    public final void release() {
    }

    @Override // unnamed.Extractor
    public final boolean sniff(DataSource sampleBuffer) {
        SampleBuffer header = new SampleBuffer(10);
        PeekableDataSource source = (PeekableDataSource) sampleBuffer;
        int startPosition = 0;
        // Skip leading ID3 tags (0x494433 = "ID3")
        while (true) {
            source.peek(header.data, 0, 10, false);
            header.setPosition(0);
            if (header.readUnsignedInt24() != 4801587) {
                break;
            }
            header.skipBytes(3);
            int tagSize = header.readSynchsafeInt();
            // Each tag spans its 10-byte header plus the synchsafe size; the header is already
            // peeked, so only tagSize more bytes are skipped.
            startPosition += tagSize + 10;
            source.skipPeek(tagSize, false);
        }
        // Peeking restarts from 0, so skipPeek takes absolute offsets from here on.
        source.peekPosition = 0;
        source.skipPeek(startPosition, false);
        int position = startPosition;
        int validFrames = 0;
        while (true) {
            source.peek(header.data, 0, 6, false);
            header.setPosition(0);
            // 2935 = 0x0B77 sync word
            if (header.readUnsignedShort() != 2935) {
                source.peekPosition = 0;
                position++;
                // A wrong sync word moves the candidate start on by one byte and resets the frame
                // count; the scan gives up 8192 bytes past the tags.
                if (position - startPosition >= 8192) {
                    return false;
                }
                source.skipPeek(position, false);
                validFrames = 0;
            } else {
                validFrames++;
                // The fourth consecutive sync word ends the search, so its frame size is never
                // computed.
                if (validFrames >= 4) {
                    break;
                }
                byte[] data = header.data;
                int frameSize;
                if (data.length < 6) {
                    frameSize = -1;
                } else if ((data[5] & 248) >> 3 > 10) {
                    // Example: data[2] & 7 = 1 and data[3] = 0x20 give (256 + 32 + 1) * 2 = 578
                    // bytes.
                    frameSize = ((((data[2] & 7) << 8) | (data[3] & 255)) + 1) * 2;
                } else {
                    byte code = data[4];
                    frameSize = SyncFrameUtil.getFrameSize((code & 192) >> 6, code & 63);
                }
                if (frameSize == -1) {
                    return false;
                }
                // Six header bytes are already peeked, so skipping the rest lands on the next
                // frame's sync word.
                source.skipPeek(frameSize - 6, false);
            }
        }
        return true;
    }

    public Mp3SniffingExtractor() {
        SampleBuffer sampleBuffer = new SampleBuffer(2786);
        this.buffer = sampleBuffer;
    }

    @Override // unnamed.Extractor
    public final void seek(long j, long j2) {
        this.started = false;
        this.reader.seek();
    }

    @Override // unnamed.Extractor
    public final int read2(DataSource extractorInput, TaskTracker positionHolder) {
        SampleBuffer sampleBuffer = this.buffer;
        PeekableDataSource source = (PeekableDataSource) extractorInput;
        // The buffer was allocated with 2786 bytes in the constructor, so this read never overruns
        // it.
        int read = source.read(sampleBuffer.data, 0, 2786);
        if (read == -1) {
            return -1;
        }
        this.buffer.setPosition(0);
        this.buffer.setLimit(read);
        if (!this.started) {
            this.reader.packetStarted(4, 0L);
            this.started = true;
        }
        this.reader.consume(this.buffer);
        return 0;
    }

    @Override // unnamed.Extractor
    public final void init(LayoutCallbacks layoutCallbacks) {
        IdGenerator idGenerator = new IdGenerator(0, 1);
        this.reader.createTracks(layoutCallbacks, idGenerator);
        layoutCallbacks.reset();
        layoutCallbacks.setListener(new SeekPosition(-9223372036854775807L));
    }
}
