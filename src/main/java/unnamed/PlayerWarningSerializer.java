/*
 * Serializer for ErrorInfo as a two-element structure: index 0 named "code" holds a nullable
 * ErrorCategory, and index 1 named "message" holds a string. serialize writes both elements in
 * order. deserialize accepts them in any order and requires both.
 */
package unnamed;

public final class PlayerWarningSerializer implements KSerializer {
    public static final PlayerWarningSerializer INSTANCE = new PlayerWarningSerializer();
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR;
    static {
        // The descriptor is declared with two elements and "code" first; "message" is added next,
        // which fixes the indices 0 and 1 used below.
        PluginGeneratedSerialDescriptor descriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.PlayerEvent.Warning", null, 2, "code", false);
        descriptor.addElement("message", false);
        DESCRIPTOR = descriptor;
    }

    @Override
    public final void serialize(Encoder3 encoder, Object obj) {
        ErrorInfo warning = (ErrorInfo) obj;
        warning.getClass();
        PluginGeneratedSerialDescriptor serialDesc = DESCRIPTOR;
        Encoder3 output = encoder.beginStructure(serialDesc);
        // The category is written through the nullable path, so a null category is still encoded
        // as element 0.
        output.encodeNullableSerializableElement(serialDesc, 0, ErrorCategorySerializer.INSTANCE, warning.category);
        // Written as a plain string element with no null handling.
        output.encodeStringElement(serialDesc, 1, warning.message);
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        PluginGeneratedSerialDescriptor serialDesc = DESCRIPTOR;
        CompositeDecoder input = decoder.getField(serialDesc);
        ErrorCategory errorCategory = null;
        String message = null;
        // Bitmask of decoded elements: 1 for index 0, 2 for index 1.
        int seenFields = 0;
        boolean reading = true;
        while (reading) {
            // An index of -1 ends the structure.
            int elementIndex = input.decodeElementIndex(serialDesc);
            if (elementIndex != -1) {
                if (elementIndex != 0) {
                    if (elementIndex != 1) {
                        // An unknown index is logged and null is returned instead of an ErrorInfo.
                        Log2.logUnknownIndex(elementIndex);
                        return null;
                    }
                    message = input.decodeStringElement(serialDesc, 1);
                    seenFields |= 2;
                } else {
                    // The previous value is passed in, so a repeated element is decoded against
                    // what was read before.
                    errorCategory = (ErrorCategory) input.decodeNullableSerializableElement(serialDesc, 0, ErrorCategorySerializer.INSTANCE, errorCategory);
                    seenFields |= 1;
                }
            } else {
                reading = false;
            }
        }
        input.endStructure(serialDesc);
        // Both bits must be set. Example: only the message seen gives seenFields 2, and 2 & 3 is
        // not 3, so throwMissingFields reports the missing field.
        if (3 != (seenFields & 3)) {
            ColorBlender2.throwMissingFields(seenFields, 3, serialDesc);
            throw null;
        }
        return new ErrorInfo(errorCategory, message);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
