package unnamed;

import java.io.IOException;

import kotlin.io.CloseableKt;

/**
 * Request body that streams the bytes of a file from a {@link FileSystem}.
 * Its length is the file's size, or -1 when the size is unknown.
 */
public final class ByteStreamBody extends RequestBody {
    public final MediaType2 contentTypeValue;
    public final FileSystem converter;
    public final MediaOwner request;

    public ByteStreamBody(MediaOwner request, FileSystem converter, MediaType2 contentTypeValue) {
        this.contentTypeValue = contentTypeValue;
        this.converter = converter;
        this.request = request;
    }

    @Override
    public long contentLength() {
        Long metadataSize = (Long) converter.metadata(request).size;

        return (metadataSize != null) ? metadataSize : -1;
    }

    @Override
    public MediaType2 contentType() {
        return contentTypeValue;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        Source stream = converter.source(request);
        try {
            bufferedSink.writeAll(stream);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, e);
            }
        }
        CloseableKt.closeFinally(stream, null);
    }
}
