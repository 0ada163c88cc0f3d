/*
 * Serializer for a two-element entry holding a source string and a synchronization method. The
 * structure descriptor is built once in the static block. serialize writes element 0 then element
 * 1. deserialize reads elements in any order and requires both of them.
 */
package unnamed;

public final class LiveSynchronizationConfigSerializer implements KSerializer {
    public static final LiveSynchronizationConfigSerializer INSTANCE = new LiveSynchronizationConfigSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder3 encoder, Object data) {
        SynchronizationConfigEntry value = (SynchronizationConfigEntry) data;
        value.getClass();
        final Encoder3 composite = encoder.beginStructure(descriptor);
        // The string element 0 is written before the method element 1; the indices must match the
        // descriptor order.
        composite.encodeStringElement(descriptor, 0, value.source);
        final SyncMethod[] array = SyncMethod.values();
        array.getClass();
        // The method is written through a ListHolder serializer built over all SyncMethod values.
        composite.encodeSerializableElement(descriptor, 1, new ListHolder("com.bitmovin.player.api.live.LiveSynchronizationMethod", array), value.method);
        composite.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(ValueReader reader) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder decoder = reader.getField(desc);
        // Bit 1 marks the source as read and bit 2 the method.
        int seenMask = 0;
        int running = 1;
        String source = null;
        SyncMethod method = null;

        while (running != 0) {
            int index = decoder.decodeElementIndex(desc);
            // An index of -1 ends the loop.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // An index other than 0, 1 or -1 is reported, and deserialize returns
                        // null.
                        Log2.reportUnknownIndex(index);
                        return null;
                    }

                    SyncMethod[] methods = SyncMethod.values();
                    methods.getClass();
                    // The previous method value is passed in, so a repeated element can build on
                    // it.
                    method = (SyncMethod) decoder.decodeSerializableElement(desc, 1, new ListHolder("com.bitmovin.player.api.live.LiveSynchronizationMethod", methods), method);
                    seenMask |= 2;
                } else {
                    source = decoder.decodeStringElement(desc, 0);
                    seenMask |= 1;
                }
            } else {
                running = 0;
            }
        }
        decoder.endStructure(desc);
        // both elements are required
        if (3 == (seenMask & 3)) {
            return new SynchronizationConfigEntry(source, method);
        } else {
            ColorBlender2.throwMissingField(seenMask, 3, desc);
            throw null;
        }
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Two elements, "source" and "method", each added with the flag false.
        PluginGeneratedSerialDescriptor desc = DescriptorFactory.create("com.bitmovin.player.api.live.SynchronizationConfigEntry", null, 2, "source", false);
        desc.addElement("method", false);
        descriptor = desc;
    }
}
