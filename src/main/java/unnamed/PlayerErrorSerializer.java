/*
 * Encodes and decodes a PlayerErrorEvent as a two-element structure: element 0 is the error code,
 * handled by ErrorCodeSerializer, and element 1 is the message string. Both directions share one
 * descriptor built once in the static block.
 */
package unnamed;

public final class PlayerErrorSerializer implements ValueSerializer {
    public static final PlayerErrorSerializer INSTANCE;
    public static final GeneratedSerialDescriptor DESCRIPTOR;

    static {
        INSTANCE = new PlayerErrorSerializer();
        // The descriptor declares code as its first element, and message is appended as the
        // second, matching the indices 0 and 1 used below.
        GeneratedSerialDescriptor descriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.PlayerEvent.Error", null, 2, "code", false);
        descriptor.addElement("message", false);
        DESCRIPTOR = descriptor;
    }

    @Override
    public final void serialize(Encoder3 encoder, Object obj) {
        PlayerErrorEvent errorEvent = (PlayerErrorEvent) obj;
        GeneratedSerialDescriptor descriptor = DESCRIPTOR;
        Encoder3 structure = encoder.beginStructure(descriptor);
        structure.encodeSerializableElement(descriptor, 0, ErrorCodeSerializer.INSTANCE, errorEvent.code);
        structure.encodeStringElement(descriptor, 1, errorEvent.message);
        structure.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(ValueReader reader) {
        GeneratedSerialDescriptor descriptor = DESCRIPTOR;
        StructureDecoder decoder = reader.getField(descriptor);
        boolean reading = true;
        int i = 0;
        String str = null;
        LicenseStatus licenseStatus = null;
        while (reading) {
            int index = decoder.decodeElementIndex(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                licenseStatus = (LicenseStatus) decoder.decodeSerializableElement(descriptor, 0, ErrorCodeSerializer.INSTANCE, licenseStatus);
                // Bits 1 and 2 of i record which elements have been read, so the elements may
                // arrive in either order.
                i |= 1;
            } else if (index == 1) {
                str = decoder.decodeStringElement(descriptor, 1);
                i |= 2;
            } else {
                Log2.reportUnknownField(index);
                // An unrecognised index is reported, and the method then returns null instead of
                // an event.
                return null;
            }
        }
        decoder.endStructure(descriptor);
        // Both bits must be set. Reading only the code leaves i at 1, so the missing fields are
        // reported, and throw null raises a NullPointerException if that report returns.
        if (3 != (i & 3)) {
            ColorBlender2.reportMissingFields(i, 3, descriptor);
            throw null;
        }
        return new PlayerErrorEvent(licenseStatus, str, null);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
