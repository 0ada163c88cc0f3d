/*
 * An HTTP request body backed by a slice of a byte array. contentLength reports length and
 * contentType reports the stored media type. writeTo writes length bytes starting at offset to the
 * sink.
 */
package unnamed;

public final class ByteArrayBody extends RequestBody {
    public final MediaType2 mediaType;
    public final int length;
    public final byte[] bytes;
    public final int offset;

    /**
     * The argument order is length, then offset. The slice written is bytes[offset, offset +
     * length).
     */
    public ByteArrayBody(MediaType2 mediaType, byte[] bytes, int length, int offset) {
        this.mediaType = mediaType;
        this.length = length;
        this.bytes = bytes;
        this.offset = offset;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final MediaType2 contentType() {
        return mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        sink.write(bytes, offset, length);
    }
}
