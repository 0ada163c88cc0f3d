/*
 * Streams bytes from an upstream source through a private buffer and copies them to the sink,
 * leaving everything unchanged except after each occurrence of a fixed header pattern. When the
 * header is found, bytes through it are passed on, and the three bytes after it may be rewritten
 * before copying resumes.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class GifFrameSkipSource extends SourceWrapper {
	public static final ByteStringPattern GIF_GRAPHIC_CONTROL_HEADER;
	
	static {
		GIF_GRAPHIC_CONTROL_HEADER = MultiTypeUtil.decodeHex("0021F904");
	}
	
	public final Buffer2 buffer;
	
	public GifFrameSkipSource(final BufferedUpstream source) {
		super(source);
        this.buffer = new Buffer2();
	}
	
	/**
	 * Tops up the buffer from upstream until it holds count bytes in total; returns false when
	 * upstream delivers fewer than the missing amount.
	 */
	public final boolean requireBytes(final long count) {
		long size = this.buffer.size;
		if (size < count) {
			long missing = count - size;
			if (super.read(this.buffer, missing) != missing) {
				return false;
			}
		}
		return true;
	}
	
	@Override
    public final long read(final Buffer2 sink, final long byteCount) {
        this.requireBytes(byteCount);
		if (this.buffer.size != 0L) {
			long offset = 0L;
			while (true) {
				long headerIndex = -1L;
				// Tries each position holding the header's first byte. A candidate is skipped when
				// the full header can't be buffered or the bytes there don't match it.
				do {
					headerIndex = this.buffer.indexOf(GIF_GRAPHIC_CONTROL_HEADER.data[0], headerIndex + 1L, Long.MAX_VALUE);
				} while (headerIndex != -1L && (!this.requireBytes(GIF_GRAPHIC_CONTROL_HEADER.data.length) || !this.buffer.rangeEquals(headerIndex, GIF_GRAPHIC_CONTROL_HEADER, GIF_GRAPHIC_CONTROL_HEADER.size())));
				if (headerIndex == -1L) {
					if (offset < byteCount) {
						offset += RangesKt.coerceAtLeast(this.buffer.read(sink, byteCount - offset), 0L);
					}
					if (offset == 0L) {
						return -1L;
					}
					return offset;
				}
				// Copies everything up to and including the header, so the buffer now starts at
				// the packed byte, with the delay at offsets 1 and 2.
				offset += RangesKt.coerceAtLeast(this.buffer.read(sink, headerIndex + 4L), 0L);
				// A frame delay below 2 is rewritten to 10 (little-endian), keeping the packed byte.
				if (this.requireBytes(5L) && this.buffer.getByte(4L) == 0
						&& ((this.buffer.getByte(2L) & 0xFF) << 8 | (this.buffer.getByte(1L) & 0xFF)) < 2) {
					// Example: delay bytes 01 00 give 1, below 2, so the sink receives the packed
					// byte, 10 and 0, and the three original bytes are skipped.
					sink.writeByte(this.buffer.getByte(0L));
					sink.writeByte(10);
					sink.writeByte(0);
					this.buffer.skip(3L);
				}
			}
		}
		// Reached only when the buffer is empty after the first fill: a zero request returns 0,
		// anything else signals end of stream.
		return (byteCount == 0L) ? 0L : -1L;
	}
}
