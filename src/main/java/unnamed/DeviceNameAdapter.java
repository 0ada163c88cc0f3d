/*
 * Serializes a DeviceName as a structure whose only element is a string named "name". encode
 * writes that element inside begin and end structure calls, and decode reads elements by index
 * until the decoder reports -1 for the end, then builds the DeviceName.
 */
package unnamed;

public final class DeviceNameAdapter implements KSerializer {
    public static final DeviceNameAdapter INSTANCE = new DeviceNameAdapter();
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

    static {
        // The descriptor is created once and shared by getDescriptor, encode and decode, so all
        // three agree on the element index 0 used for "name".
        DESCRIPTOR = ResourceUtils.createDrmSession("com.bitmovin.player.api.DeviceDescription.DeviceName", null, 1, "name", false);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void encode(Encoder3 encoder, Object value) {
        DeviceName deviceName = (DeviceName) value;
        // getClass makes a null value fail with NullPointerException before any output is written.
        deviceName.getClass();

        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        Encoder3 encoder1 = encoder.beginStructure(descriptor);
        encoder1.encodeStringElement(descriptor, 0, deviceName.name);
        encoder1.endStructure(descriptor);
    }

    @Override
    public final Object decode(ValueReader reader) {
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        CompositeDecoder decoder = reader.getField(descriptor);

        boolean hasName = true;
        boolean readDone = false;
        int fieldIndex = -1;
        String name = null;

        while (hasName) {
            fieldIndex = decoder.decodeElementIndex(descriptor);
            // An index of -1 ends the loop, and a repeated index 0 overwrites name, so the last
            // value read is kept.
            if (fieldIndex == -1) {
                hasName = false;
            } else if (fieldIndex == 0) {
                readDone = true;
                name = decoder.decodeStringElement(descriptor, 0);
            } else {
                // Any index other than 0 or -1 is reported to Log2.unknownIndex, and decode
                // returns null without calling endStructure.
                Log2.unknownIndex(fieldIndex);
                return null;
            }
        }

        decoder.endStructure(descriptor);
        // Input with no "name" element ends in throwMissingField, and throw null backs that up in
        // case the call returns.
        if (!readDone) {
            ErrorHandler.throwMissingField(readDone ? 1 : 0, 1, descriptor);
            throw null;
        }

        return new DeviceName(name);
    }
}
