package unnamed;

/**
 * Sniffs and reads a stream of frames that start with a 12-bit sync word. The data is read in
 * 2048-byte chunks and handed to frameReader.
 */
public final class Mp3Extractor2 implements Extractor {
	public final FrameReader frameReader;
	public long timeOffset;

	public final ByteBufferReader readBuffer = new ByteBufferReader(2048);
	public long firstFramePosition = -1;
	public boolean seekMapSent;
	public LayoutCallbacks output;
	public boolean outputStarted;
	public final ByteBufferReader syncBuffer = new ByteBufferReader(10);
	/**
	 * Built over syncBuffer's own array, so header bytes peeked into syncBuffer.data are the bits
	 * that readBits decodes.
	 */
	public final BitReader bitReader = new BitReader(syncBuffer.data.length, syncBuffer.data);

	public Mp3Extractor2(int flags) {
		this.frameReader = new FrameReader(true, null);
	}

	@Override
	public final boolean sniff(DataSource input) {
		// Skip any ID3 headers.
		int startPos = 0;
		while (true) {
			ByteBufferReader scratch = this.syncBuffer;
			// Each ID3 header is 10 bytes. Its tag body length is synchsafe, so the whole tag
			// spans 10 + length bytes.
			((PeekableDataSource) input).peekFully(scratch.data, 0, 10, false);
			scratch.setPosition(0);
			int id0 = scratch.readUnsignedInt24();
			// 4801587 is the "ID3" tag.
			if (id0 != 4801587) {
				break;
			}
			scratch.skipBytes(3);
			int length = scratch.readSynchSafeInt();
			startPos += 10 + length;
			((PeekableDataSource) input).advancePeekPosition(length, false);
		}
		// Rewinds the peek, then peeks past all ID3 tags, so peeking resumes at the first byte
		// after them.
		input.resetPeekPosition();
		((PeekableDataSource) input).advancePeekPosition(startPos, false);

		// Only the first sniff records the position. Later sniffs keep it.
		if (this.firstFramePosition == -1) {
			this.firstFramePosition = startPos;
		}

		// Search forward for consecutive frame headers.
		PeekableDataSource peekInput = (PeekableDataSource) input;
		int startPosition = startPos;
		int totalValidFramesSize = 0;
		int validFrameCount = 0;
		while (true) {
			peekInput.peekFully(this.syncBuffer.data, 0, 2, false);
			this.syncBuffer.setPosition(0);
			int syncBits = this.syncBuffer.readUnsignedShort();
			// 12-bit sync word followed by a zero layer field.
			if ((syncBits & 65526) != 65520) {
				// We failed to re-synchronize on a frame.
				startPosition += 1;
				// Restarts peeking one byte past the previous candidate, measured from the start
				// of the input.
				peekInput.peekBufferPosition = 0;
				peekInput.advancePeekPosition(startPosition, false);
				totalValidFramesSize = 0;
				validFrameCount = 0;
			} else {
				// Accepts only after four consecutive headers and more than 188 bytes of frames
				// between them.
				if (++validFrameCount >= 4 && totalValidFramesSize > 188) {
					// We've verified that there are at least four frames present and that the number of
					// bytes between the start and end of these frames is sufficient to justify a reliable
					// early exit.
					return true;
				}
				// Read the 13-bit frame length.
				peekInput.peekFully(this.syncBuffer.data, 0, 4, false);
				this.bitReader.setPosition(14);
				int frameSize = this.bitReader.readBits(13);
				// The frame length includes the 6 header bytes already peeked (2 + 4). For
				// example, 100 advances 94 to the next header. A length of 6 or less cannot hold a
				// header, so it counts as a false sync.
				if (frameSize > 6) {
					peekInput.advancePeekPosition(frameSize - 6, false);
					totalValidFramesSize += frameSize;
				} else {
					validFrameCount = 0;
					totalValidFramesSize = 0;
					startPosition += 1;
					peekInput.peekBufferPosition = 0;
					peekInput.advancePeekPosition(startPosition, false);
				}
			}

			// At most 8192 bytes past the ID3 tags are searched.
			if (startPosition - startPos >= 8192) {
				// Searched too many bytes.
				return false;
			}
		}
	}

	@Override
	public final void init(LayoutCallbacks output) {
		this.output = output;
		IdGenerator trackId = new IdGenerator(0, 1);
		this.frameReader.initialize(output, trackId);
		output.reset();
	}

	@Override
	public final int read2(DataSource input, TaskTracker seekPosition) {
		Tasks.checkNotNull(output);
		long inputPosition = ((PeekableDataSource) input).position;
		int bytesRead = ((PeekableDataSource) input).read(this.readBuffer.data, 0, 2048);
		boolean readEnded = bytesRead == -1;

		if (!this.seekMapSent) {
			this.output.setListener(new SeekPosition(-9223372036854775807L));
			this.seekMapSent = true;
		}
		if (readEnded) {
			return -1;
		}
		readBuffer.setPosition(0);
		readBuffer.setLimit(bytesRead);

		// The reader is started lazily, with the time offset set by the last seek.
		if (!this.outputStarted) {
			this.frameReader.start(4, this.timeOffset);
			this.outputStarted = true;
		}
		this.frameReader.consume(readBuffer);
		return 0;
	}

	@Override
	public final void seek(long position, long timeUs) {
		// Clearing outputStarted makes the next read restart frameReader at timeUs.
		this.outputStarted = false;
		this.frameReader.reset();
		this.timeOffset = timeUs;
	}

	@Override
	public final void release() {
	}
}
