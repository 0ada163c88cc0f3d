/*
 * Encodes and decodes ChapterTocFrameSurrogate as an eight-element structure in
 * kotlinx.serialization style. A single shared descriptor, built once at class load, fixes the
 * element names and their indexes 0 to 7. serialize writes every element in index order.
 * deserialize reads elements in whatever order the decoder reports them and records which ones it
 * saw in a bit mask. childSerializers must list serializers in the same index order as the
 * descriptor, and the two array elements reuse the surrogate's own serializers.
 */
package unnamed;

public final class ChapterTocFrameSurrogateSerializer implements GeneratedSerializer {

    public static final ChapterTocFrameSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ChapterTocFrameSurrogateSerializer chapterTocFrameSurrogateSerializer = new ChapterTocFrameSurrogateSerializer();
        INSTANCE = chapterTocFrameSurrogateSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ChapterTocFrameSurrogate", chapterTocFrameSurrogateSerializer, 8);
        pluginGeneratedSerialDescriptor.addElement("elementId", false);
        pluginGeneratedSerialDescriptor.addElement("isRoot", false);
        pluginGeneratedSerialDescriptor.addElement("isOrdered", false);
        pluginGeneratedSerialDescriptor.addElement("children", false);
        pluginGeneratedSerialDescriptor.addElement("subFrames", false);
        pluginGeneratedSerialDescriptor.addElement("subFrameCount", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        ChapterTocFrameSurrogate chapterTocFrameSurrogate = (ChapterTocFrameSurrogate) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // Every element write goes through the returned structure encoder, and the structure is
        // closed by endStructure at the end.
        StructureEncoder structureEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Slots 3 and 4 hold the array serializers for children and subFrames; the other elements
        // use primitive encode calls.
        KSerializer[] serializers = ChapterTocFrameSurrogate.childSerializers;
        structureEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, chapterTocFrameSurrogate.elementId);
        structureEncoder.encodeBooleanElement(pluginGeneratedSerialDescriptor, 1, chapterTocFrameSurrogate.isRoot);
        structureEncoder.encodeBooleanElement(pluginGeneratedSerialDescriptor, 2, chapterTocFrameSurrogate.isOrdered);
        structureEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 3, serializers[3], chapterTocFrameSurrogate.children);
        structureEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 4, serializers[4], chapterTocFrameSurrogate.subFrames);
        // This call takes the index first and the descriptor last, unlike the other element
        // writes.
        structureEncoder.encodeIntElement(5, chapterTocFrameSurrogate.subFrameCount, pluginGeneratedSerialDescriptor);
        structureEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 6, chapterTocFrameSurrogate.id);
        structureEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 7, chapterTocFrameSurrogate.type);
        structureEncoder.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        KSerializer[] serializers = ChapterTocFrameSurrogate.childSerializers;
        // The loop keeps running while this is nonzero and stops once the decoder signals the end
        // of the structure.
        int reading = 1;
        // bit set of the element indexes that were read
        int seenMask = 0;
        boolean isRoot = false;
        boolean isOrdered = false;
        int subFrameCount = 0;
        String elementId = null;
        String[] children = null;
        Id3Frame[] subFrames = null;
        String id = null;
        String type = null;
        while (reading != 0) {
            // The decoder returns -1 when no elements remain, which ends the loop below.
            int index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (index) {
                case -1:
                    reading = 0;
                    continue;
                case 0:
                    elementId = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    seenMask |= 1;
                    continue;
                case 1:
                    isRoot = compositeDecoder.decodeBooleanElement(pluginGeneratedSerialDescriptor, 1);
                    seenMask |= 2;
                    continue;
                case 2:
                    isOrdered = compositeDecoder.decodeBooleanElement(pluginGeneratedSerialDescriptor, 2);
                    seenMask |= 4;
                    continue;
                case 3:
                    // The previous value is passed in, so a repeated element is decoded with the
                    // earlier array available to the serializer.
                    children = (String[]) compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 3, serializers[3], children);
                    seenMask |= 8;
                    continue;
                case 4:
                    subFrames = (Id3Frame[]) compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 4, serializers[4], subFrames);
                    seenMask |= 16;
                    continue;
                case 5:
                    subFrameCount = compositeDecoder.decodeIntElement(pluginGeneratedSerialDescriptor, 5);
                    seenMask |= 32;
                    continue;
                case 6:
                    id = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 6);
                    seenMask |= 64;
                    continue;
                case 7:
                    type = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 7);
                    seenMask |= 128;
                    continue;
                default:
                    // An index outside 0 to 7 has no field in this class, so it is handed to the
                    // unknown-field error helper.
                    SerializationErrors.throwUnknownField(index);
                    return null;
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor);
        // The mask goes to the constructor with the values, so it can tell absent elements from
        // ones decoded as false, 0 or null; absent ones arrive with the defaults set above.
        return new ChapterTocFrameSurrogate(seenMask, elementId, isRoot, isOrdered, children, subFrames, subFrameCount, id, type);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] serializers = ChapterTocFrameSurrogate.childSerializers;
        KSerializer kSerializer = serializers[3];
        KSerializer kSerializer2 = serializers[4];
        // Positions must match the descriptor indexes: string, two booleans, the two array
        // serializers, int, then two strings.
        KSerializer[] kSerializerArr = {StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, kSerializer, kSerializer2, IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        return kSerializerArr;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Every call returns the same descriptor built in the static block.
        return descriptor;
    }
}
