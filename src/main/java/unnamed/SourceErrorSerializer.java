/*
 * Serializes a SourceError as a structure of two elements: element 0 is a nullable SourceErrorInfo
 * written with its own serializer, and element 1 is the message string. Decoding reads elements in
 * the order the input yields their indices and records each one seen in a bitmask. Both must be
 * present before the result is built.
 */
package unnamed;

public final class SourceErrorSerializer implements TypeSerializer {
    public static final SourceErrorSerializer INSTANCE = new SourceErrorSerializer();
    public static final GeneratedDescriptor descriptor;

    static {
        GeneratedDescriptor generatedDescriptor = DescriptorFactory.create("com.bitmovin.player.api.event.SourceEvent.Error", null, 2, "code", false);
        generatedDescriptor.addElement("message", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object decode(ValueReader reader) {
        GeneratedDescriptor serialDescriptor = SourceErrorSerializer.descriptor;
        InputStream2 input = reader.getField(serialDescriptor);
        boolean decoding = true;
        int presentFields = 0;
        SourceErrorInfo info = null;
        String message = null;
        while (decoding) {
            // An index of -1 ends the structure, 0 and 1 are the two elements, and any other index
            // is reported as an unknown field, so decode returns null.
            int index = input.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        message = input.decodeStringElement(serialDescriptor, 1);
                        presentFields |= 2;
                        continue;
                    }
                    FieldErrors.unknownField(index);
                    return null;
                }
                info = (SourceErrorInfo) input.decodeNullableSerializableElement(serialDescriptor, 0, SourceErrorInfoSerializer.INSTANCE, info);
                presentFields |= 1;
                continue;
            }
            decoding = false;
        }
        input.endStructure(serialDescriptor);
        // Both bits must be set. With only the message present, presentFields is 2, and 2 & 3 is
        // not 3, so the missing-field error is raised.
        if (3 != (presentFields & 3)) {
            FieldChecks.throwMissingFields(presentFields, 3, serialDescriptor);
            throw null;
        }
        return new SourceError(info, message, null);
    }

    @Override
    public final void encode(Encoder3 encoder, Object value) {
        SourceError sourceError = (SourceError) value;
        GeneratedDescriptor serialDescriptor = SourceErrorSerializer.descriptor;
        Encoder3 output = encoder.beginStructure(serialDescriptor);
        // Elements are written in index order, matching the indices decode expects.
        output.encodeNullableSerializableElement(serialDescriptor, 0, SourceErrorInfoSerializer.INSTANCE, sourceError.info);
        output.encodeStringElement(serialDescriptor, 1, sourceError.message);
        output.endStructure(serialDescriptor);
    }
}
