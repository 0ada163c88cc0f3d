/*
 * Serializes GeobFrameSurrogate as a structure of six elements at fixed indices: mimeType,
 * filename, description, data as a byte array, extra at index 4, and type. The static block builds
 * the single INSTANCE and the descriptor that both directions share. serialize writes the elements
 * in index order. deserialize accepts them in whatever order the decoder yields them and passes a
 * bit mask of the ones it saw to the surrogate's constructor.
 */
package unnamed;

public final class GeobFrameSerializer implements GeneratedSerializer {
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR;
    public static final GeobFrameSerializer INSTANCE;

    static {
        GeobFrameSerializer geobFrameSerializer = new GeobFrameSerializer();
        INSTANCE = geobFrameSerializer;
        // The order of addElement calls fixes the indices 0 to 5 used in childSerializers,
        // serialize and deserialize. Reordering the calls here means changing all three.
        PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.GeobFrameSurrogate", geobFrameSerializer, 6);
        descriptor.addElement("mimeType", false);
        descriptor.addElement("filename", false);
        descriptor.addElement("description", false);
        descriptor.addElement("data", false);
        descriptor.addElement("", false);
        descriptor.addElement("type", false);
        DESCRIPTOR = descriptor;
    }

    @Override // unnamed.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Matches descriptor order: every element is a string except index 3, the byte array.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, ArraySerializers.BYTE_ARRAY, stringSerializer, stringSerializer};
    }

    @Override // unnamed.KSerializer
    public final AnnotatedDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override // unnamed.KSerializer
    public final void serialize(Encoder3 encoder, Object obj) {
        GeobFrameSurrogate surrogate = (GeobFrameSurrogate) obj;
        // Throws NullPointerException for a null value before any structure is begun.
        surrogate.getClass();
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        // Every element must be written between beginStructure and endStructure on the same
        // descriptor.
        Encoder3 structure = encoder.beginStructure(descriptor);
        structure.encodeStringElement(descriptor, 0, surrogate.mimeType);
        structure.encodeStringElement(descriptor, 1, surrogate.filename);
        structure.encodeStringElement(descriptor, 2, surrogate.description);
        structure.encodeSerializableElement(descriptor, 3, ArraySerializers.BYTE_ARRAY, surrogate.data);
        structure.encodeStringElement(descriptor, 4, surrogate.extra);
        structure.encodeStringElement(descriptor, 5, surrogate.type);
        structure.endStructure(descriptor);
    }

    @Override // unnamed.KSerializer
    public final Object deserialize(ValueReader valueReader) {
        PluginGeneratedSerialDescriptor descriptor = DESCRIPTOR;
        CompositeDecoder decoder = valueReader.beginStructure(descriptor);
        byte[] data = null;
        String mimeType = null;
        String filename = null;
        String description = null;
        String extra = null;
        String type = null;
        // bit set of the elements read so far
        int mask = 0;
        boolean reading = true;
        while (reading) {
            // -1 ends the loop. Each index from 0 to 5 sets its own bit: 1, 2, 4, 8, 16, 32. For
            // example, reading indices 0, 3 and 5 and then -1 gives a mask of 1 + 8 + 32 = 41,
            // with filename, description and extra left null.
            int index = decoder.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    mask |= 1;
                    mimeType = decoder.decodeStringElement(descriptor, 0);
                    break;
                case 1:
                    filename = decoder.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    description = decoder.decodeStringElement(descriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    // The data read so far is passed as the previous value, so a repeated index 3
                    // hands the decoder the earlier array.
                    data = (byte[]) decoder.decodeSerializableElement(descriptor, 3, ArraySerializers.BYTE_ARRAY, data);
                    mask |= 8;
                    break;
                case 4:
                    extra = decoder.decodeStringElement(descriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    type = decoder.decodeStringElement(descriptor, 5);
                    mask |= 32;
                    break;
                default:
                    // An unknown index is reported and deserialize returns null at once, without
                    // calling endStructure.
                    Log2.reportUnknownIndex(index);
                    return null;
            }
        }
        decoder.endStructure(descriptor);
        return new GeobFrameSurrogate(mask, mimeType, filename, description, data, extra, type);
    }
}
