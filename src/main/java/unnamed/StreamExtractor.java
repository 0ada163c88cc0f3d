/*
 * Reads Ogg-framed audio. It first picks a FLAC, Vorbis or Opus stream reader from the first
 * page's payload. Each read call then moves that reader through a state machine: state 0 parses
 * headers and sets the format and seeker, state 1 skips bytes, state 2 seeks or emits page data,
 * and state 3 ends. init must run before read, because read requires the stored output.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.util.Arrays;

public final class StreamExtractor implements Extractor {
    public LayoutCallbacks output;
    public OggReader streamReader;
    public boolean streamReaderInitialized;

    @Override public void init(LayoutCallbacks o) { this.output = o; }

    @Override
    public boolean sniff(DataSource in) {
            try {
                // A parse failure becomes a false answer instead of an exception.
                return this.selectStreamReader(in);
            } catch (ParserException ignore) {
                return false;
            }
    }

    @Override
    public int read(DataSource in, TaskTracker seek) throws ParserException {
        MediaUtils2.checkNotNull(this.output);
        if (this.streamReader == null) {
            // Pick the stream reader from the first page, then rewind the peek position.
            if (!this.selectStreamReader(in)) {
                throw ParserException.a("Failed to determine bitstream type", null);
            }
            ((BufferedDataSource) in).peekPosition = 0;
        }

        if (!this.streamReaderInitialized) {
            // Track 0 is requested before output.reset. reset(true) then runs with both outputs
            // already attached to the reader.
            TrackOutput trackOutput = this.output.track(0, 1);
            this.output.reset();
            OggReader reader = this.streamReader;
            reader.pageHeader = this.output;
            reader.output = trackOutput;
            reader.reset(true);
            this.streamReaderInitialized = true;
        }

        OggReader reader = this.streamReader;

        OggPacketReader scratch1 = reader.scratch;
        ByteBufferReader scratch = scratch1.buffer;
        MediaUtils2.checkNotNull(reader.output);
        int sdkInt = Util.SDK_INT;

        // Return values: 0 means call again, 1 means seek to seek.position first, and -1 means end
        // of stream.
        int state = reader.state;
        if (state == 0) {
            while (scratch1.readPage(in)) {
                // Bytes read since the start of the payload.
                reader.lastGranule = ((BufferedDataSource) in).position - reader.position;

                // More header packets are needed before the setup data is complete.
                if (reader.readPacket(scratch, reader.position, reader.packetBuffer)) {
                    reader.position = ((BufferedDataSource) in).position;
                    continue;
                }

                MediaFrame format = (MediaFrame) reader.packetBuffer.format;
                // sampleRate becomes the factor used for the sample time below and for the target
                // in seek.
                reader.packetSize = format.sampleRate;

                // isSeekPending guards the format call, so the format is sent to the track only
                // once.
                if (!reader.isSeekPending) {
                    reader.output.format(format);
                    reader.isSeekPending = true;
                }

                CodecPageSeeker codecSeeker = (CodecPageSeeker) reader.packetBuffer.seeker;

                // The packet buffer's own seeker is used if present. If the input length is
                // unknown (-1), a Constants6(23) is used instead. Otherwise a DefaultPageSeeker is
                // built from the current position to the input end, sized by the current page and
                // flagged by header bit 0x04.
                if (codecSeeker != null) {
                    reader.seeker = codecSeeker;
                } else if (((BufferedDataSource) in).length == -1L) {
                    reader.seeker = new Constants6(23);
                } else {
                    OggPageHeader pageHeader = scratch1.header;
                    boolean isLastPage = (pageHeader.headerType & 0x04) != 0;
                    reader.seeker = new DefaultPageSeeker(reader, reader.position, ((BufferedDataSource) in).length, pageHeader.headerSize + pageHeader.payloadSize, pageHeader.granulePosition, isLastPage);
                }

                reader.state = 2;
                // The scratch buffer is enlarged unless it is already exactly 65025 bytes, and its
                // data and limit are kept. For example, a 4000-byte array with limit 3000 grows to
                // 65025, and a limit of 70000 gives 70000.
                if (scratch.data.length == 65025) {
                    return 0;
                }
                scratch.reset(scratch.limit, Arrays.copyOf(scratch.data, Math.max(65025, scratch.limit)));
                return 0;
            }

            // We've reached EOS.
            reader.state = 3;
            return -1;
        }
        if (state == 1) {
            ((BufferedDataSource) in).skipFully((int) reader.position);
            reader.state = 2;
            return 0;
        }
        if (state == 2) {
            long position = reader.seeker.readPosition(in);
            // A nonnegative result asks the caller to seek there. A value below -1 carries a time:
            // -7 gives -(-7 + 2) = 5. A value of -1 means carry on.
            if (position >= 0) {
                seek.position = position;
                return 1;
            }

            if (position < -1) {
                reader.setCurrentTimeUs(-(position + 2));
            }

            if (!reader.hasReadHeader) {
                PlaybackTimeline seekMap = reader.seeker.createSeekMap();
                MediaUtils2.checkNotNull(seekMap);
                reader.pageHeader.setListener(seekMap);
                reader.hasReadHeader = true;
            }

            // A positive lastGranule left from state 0 skips readPage, so the data already in
            // scratch is used. Setting it back to 0 makes later passes read a new page.
            if (reader.lastGranule > 0 || scratch1.readPage(in)) { // OGG Page found

                reader.lastGranule = 0L;
                long skippedPageBytes = reader.readGranule(scratch);
                // A page is written as one sample only when readGranule is nonnegative and
                // currentTimeUs plus that value reaches payloadEnd. Its time is currentTimeUs *
                // 1000000 / packetSize; for example, 96000 * 1000000 / 48000 = 2000000.
                if (skippedPageBytes >= 0 && reader.currentTimeUs + skippedPageBytes >= reader.payloadEnd) {
                    long sampleIndex = reader.currentTimeUs * 1000000L / reader.packetSize;

                    reader.output.sampleData(scratch.limit, scratch);
                    reader.output.sampleMetadata(sampleIndex, 1, scratch.limit, 0, null);

                    reader.payloadEnd = -1;
                }

                reader.currentTimeUs += skippedPageBytes;

                return 0;
            }

            // We've reached EOS.
            reader.state = 3;
            return -1;
        }
        if (state == 3) {
            return -1;
        }
        ErrorUtils.throwIllegalState();
        return 0;
    }

    public boolean selectStreamReader(DataSource in) throws ParserException {
        OggPageHeader header =new OggPageHeader();
        if (header.readHeader(in, true)
                && (header.headerType & 0x02) == 0x02) {
            int length = Math.min(header.payloadSize, 8);
            ByteBufferReader scratch = new ByteBufferReader(length);
            in.peekFully(scratch.data, 0, length);
            scratch.setPosition(0);

            // At least 5 bytes are needed for the one-byte and four-byte reads. Each later check
            // rewinds to position 0 because the earlier check consumed bytes.
            if (scratch.bytesLeft() >= 5 && scratch.readUnsignedByte() == 127 && scratch.readUnsignedInt() == 1179402563L) { // FLAC
                this.streamReader = new FlacStreamReader();
            } else {
                scratch.setPosition(0);
                boolean vob;
                try {
                    // A ParserException from this check counts as no match, so the Opus check
                    // still runs.
                    vob = FocusDirections.verifyHeader(1, scratch, true);
                } catch (ParserException e) {
                    vob = false;
                }
                if (vob) {
                    this.streamReader = new VorbisStreamReader();
                } else {
                    scratch.setPosition(0);
                    if (OpusStreamReader.startsWithSignature(scratch, OpusStreamReader.ID_HEADER_SIGNATURE)) {
                        this.streamReader = new OpusStreamReader();
                    } else {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override public void release() {}

    @Override
    public void seek(long position, long timeUs) {
        OggReader reader = this.streamReader;
        if (reader != null) {
                OggPacketReader streamReader = reader.scratch;
                OggPageHeader header = streamReader.header;
                header.headerType = 0;
                header.granulePosition = 0L;
                header.segmentCount = 0;
                header.headerSize = 0;
                header.payloadSize = 0;
                streamReader.buffer.reset(0);
                streamReader.index = -1;
                streamReader.pending = false;
                // Position 0 restarts the reader, calling reset with true only while no header has
                // been read. Other positions in state 0 keep only the cleared page state.
                if (position == 0) {
                    reader.reset(!reader.hasReadHeader);
                } else if (reader.state != 0) {
                    // Target granule from the sample rate and the target time in microseconds.
                    reader.payloadEnd = reader.packetSize * timeUs / 1000000L;
                    PageSeeker seeker = reader.seeker;
                    int sdkInt = Util.SDK_INT;
                    // For example, packetSize 48000 and timeUs 2500000 give a payloadEnd of 120000
                    // before the seeker starts.
                    seeker.startSeek(reader.payloadEnd);
                    reader.state = 2;
                }
            }
    }
}
