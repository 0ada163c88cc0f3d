/*
 * Writes a GeobFrame for Kotlin serialization by copying its five fields into a GeobFrameDto and
 * encoding that DTO with the DTO's own serializer. Reading one back is not supported.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class GeobFrameToDtoSerializer implements KSerializer {
    public static final GeobFrameToDtoSerializer INSTANCE = new GeobFrameToDtoSerializer();
    public static final AnnotatedDescriptor descriptor = GeobFrameDto.Companion.serializer().getDescriptor();

    @Override
    public final void serialize(Encoder3 encoder, Object value) {
        GeobFrame frame = (GeobFrame) value;
        // A null frame throws NullPointerException here, before any field is read.
        frame.getClass();
        GeobFrameDto dto = new GeobFrameDto(frame.mimeType, frame.filename, frame.description, frame.data, frame.name);
        encoder.encodeObject(GeobFrameDto.Companion.serializer(), dto);
    }

    @Override
    public final Object deserialize(ValueReader reader) {
        // Every deserialize call throws NotImplementedError.
        throw new NotImplementedError("Deserializing GeobFrame not implemented");
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }
}
