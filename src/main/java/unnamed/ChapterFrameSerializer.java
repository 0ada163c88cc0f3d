/*
 * Serializes a ChapterData by copying its eight fields into a new ChapterFrame and encoding that
 * with ChapterFrame's own serializer. It reports ChapterFrame's descriptor, and deserialization
 * always throws.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class ChapterFrameSerializer implements KSerializer {
    public static final ChapterFrameSerializer INSTANCE = new ChapterFrameSerializer();
    /**
     * Computed once at class load and returned by getDescriptor, so this serializer describes
     * exactly the ChapterFrame shape it encodes.
     */
    public static final AnnotatedDescriptor DESCRIPTOR = ChapterFrame.Companion.serializer().getDescriptor();

    @Override // unnamed.KSerializer
    public final void serialize(Encoder3 encoder3, Object obj) {
        ChapterData chapterData = (ChapterData) obj;
        // A null obj throws a NullPointerException here, before anything reaches the encoder.
        chapterData.getClass();
        encoder3.encodeSerializableValue(ChapterFrame.Companion.serializer(), new ChapterFrame(chapterData.startTime, chapterData.endTime, chapterData.startOffset, chapterData.endOffset, chapterData.title, chapterData.url, chapterData.frames, chapterData.id));
    }

    @Override // unnamed.KSerializer
    public final Object deserialize(ValueReader valueReader) {
        throw new NotImplementedError("Deserializing ChapterFrame not implemented");
    }

    @Override // unnamed.KSerializer
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
