/*
 * Serializes an APICFrame by copying its mimeType, description, pictureType, pictureData and id
 * into an ApicFrameSurrogate, then encoding that surrogate with the surrogate's own serializer, so
 * the output has the surrogate's shape.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class ApicFrameSerializer implements KSerializer {
    public static final ApicFrameSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        APICFrame value2 = (APICFrame) value;

        String mimeType = value2.mimeType;
        String description = value2.description;
        int pictureType = value2.pictureType;
        byte[] pictureData = value2.pictureData;
        String id = value2.id;
        
        // The argument order differs from the order the fields are read above. mimeType,
        // description and id are all Strings, so a swapped argument would still compile and would
        // silently put a value in the wrong field.
        ApicFrameSurrogate surrogate = new ApicFrameSurrogate(
            pictureType,
            mimeType,
            description,
            id,
            pictureData
        );
        
        encoder.encodeSerializableValue(
            ApicFrameSurrogate.Companion.serializer(), 
            surrogate
        );
    }

    @Override
    public Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing ApicFrame not implemented");
    }

    static {
        ApicFrameSerializer instance = new ApicFrameSerializer();
        INSTANCE = instance;
        // The descriptor comes from the surrogate serializer, so getDescriptor describes exactly
        // the structure that serialize writes.
        descriptor = ApicFrameSurrogate.Companion.serializer().getDescriptor();
    }
}
