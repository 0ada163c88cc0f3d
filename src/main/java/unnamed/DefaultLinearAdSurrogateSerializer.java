/*
 * Converts the linear-ad surrogate to and from a structured format through a nine-element plugin
 * descriptor. The static block registers the element names in index order 0 to 8.
 * childSerializers, deserialize and serialize all use that same numbering, so a field's index must
 * match across the descriptor, the switch and the encode calls. deserialize accepts elements in
 * whatever order the decoder returns them and records in a bit mask which ones it read, then hands
 * that mask to the surrogate's constructor.
 */
package unnamed;

public final class DefaultLinearAdSurrogateSerializer implements GeneratedSerializer {
    public static final DefaultLinearAdSurrogateSerializer INSTANCE = new DefaultLinearAdSurrogateSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The descriptor is built with this serializer as its owner and a capacity of nine
        // elements, one for each addElement call below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DefaultLinearAdSurrogate", DefaultLinearAdSurrogateSerializer.INSTANCE, 9);
        // Each element is added with false as its second argument, so none is registered as
        // optional.
        serialDescriptor.addElement("width", false);
        serialDescriptor.addElement("height", false);
        serialDescriptor.addElement("isLinear", false);
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("mediaFileUrl", false);
        serialDescriptor.addElement("clickThroughUrl", false);
        serialDescriptor.addElement("data", false);
        serialDescriptor.addElement("duration", false);
        serialDescriptor.addElement("skippableAfter", false);
        descriptor = serialDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // Only slot 6 of the surrogate's shared serializer array is used here, for the data
        // element; the other slots are filled with built-in serializers.
        KSerializer[] serializers = DefaultLinearAdSurrogate.childSerializers;
        KSerializer[] result = new KSerializer[9];
        result[0] = IntSerializer.INSTANCE;
        result[1] = IntSerializer.INSTANCE;
        result[2] = BooleanSerializer.INSTANCE;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Elements 3 to 6 and 8 are passed through wrapIfNeeded, which matches the elements that
        // deserialize and serialize handle with the nullable element calls.
        result[3] = FlowUtils2.wrapIfNeeded(stringSerializer);
        result[4] = FlowUtils2.wrapIfNeeded(stringSerializer);
        result[5] = FlowUtils2.wrapIfNeeded(stringSerializer);
        result[6] = FlowUtils2.wrapIfNeeded(serializers[6]);
        result[7] = DoubleSerializer.INSTANCE;
        result[8] = FlowUtils2.wrapIfNeeded(DoubleSerializer.INSTANCE);
        return result;
    }

    @Override
    public Object deserialize(DecodeReader decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = DefaultLinearAdSurrogateSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        KSerializer[] serializers = DefaultLinearAdSurrogate.childSerializers;
        // The loop keeps running until decodeElementIndex returns -1, which clears this flag.
        int more = 1;
        double duration = 0;
        int width = 0;
        int height = 0;
        boolean isLinear = false;
        Double skippableAfter = null;
        String clickThroughUrl = null;
        AdData data = null;
        String id = null;
        String mediaFileUrl = null;
        // bit set of the elements read so far
        int mask = 0;
        while(more != 0) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch(index) {
                case -1: {
                    more = 0;
                    break;
                }
                case 0: {
                    width = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                    // Each case ORs in its own bit, so reading only width and id leaves the mask
                    // at 1 | 8 = 9.
                    mask |= 1;
                    break;
                }
                case 1: {
                    height = compositeDecoder.decodeIntElement(serialDescriptor, 1);
                    mask |= 2;
                    break;
                }
                case 2: {
                    isLinear = compositeDecoder.decodeBooleanElement(serialDescriptor, 2);
                    mask |= 4;
                    break;
                }
                case 3: {
                    // The value read so far is passed in as the previous value, so a repeated
                    // index is decoded with the earlier value available.
                    id = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, id);
                    mask |= 8;
                    break;
                }
                case 4: {
                    mediaFileUrl = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, mediaFileUrl);
                    mask |= 16;
                    break;
                }
                case 5: {
                    clickThroughUrl = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, clickThroughUrl);
                    mask |= 0x20;
                    break;
                }
                case 6: {
                    data = (AdData)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, serializers[6], data);
                    mask |= 0x40;
                    break;
                }
                case 7: {
                    duration = compositeDecoder.decodeDoubleElement(serialDescriptor, 7);
                    mask |= 0x80;
                    break;
                }
                case 8: {
                    skippableAfter = (Double)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 8, DoubleSerializer.INSTANCE, skippableAfter);
                    mask |= 0x100;
                    break;
                }
                // An index outside -1 to 8 is reported, and null is returned at once without
                // calling endStructure.
                default: {
                    Log2.reportUnknownIndex(index);
                    return null;
                }
            }
        }

        compositeDecoder.endStructure(serialDescriptor);
        // Elements never read keep their defaults of 0, false or null, and the mask tells the
        // constructor which were present; for example, reading only width and duration gives 0x1 |
        // 0x80 = 129.
        return new DefaultLinearAdSurrogate(mask, width, height, isLinear, id, mediaFileUrl, clickThroughUrl, data, duration, skippableAfter);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return DefaultLinearAdSurrogateSerializer.descriptor;
    }

    @Override
    public void serialize(Encoder3 encoder, Object value) {
        DefaultLinearAdSurrogate surrogate = (DefaultLinearAdSurrogate)value;
        PluginGeneratedSerialDescriptor serialDescriptor = DefaultLinearAdSurrogateSerializer.descriptor;
        // All nine elements are written on every call, in index order, including null values of
        // the nullable ones.
        Encoder3 structureEncoder = encoder.beginStructure(serialDescriptor);
        KSerializer[] serializers = DefaultLinearAdSurrogate.childSerializers;
        structureEncoder.encodeIntElement(0, surrogate.getWidth(), serialDescriptor);
        structureEncoder.encodeIntElement(1, surrogate.getHeight(), serialDescriptor);
        structureEncoder.encodeBooleanElement(serialDescriptor, 2, surrogate.isLinear());
        // Element 3 ("id") is written from getId(), and element 6 ("data") from getData().
        structureEncoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, surrogate.getId());
        structureEncoder.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, surrogate.getMediaFileUrl());
        structureEncoder.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, surrogate.getClickThroughUrl());
        structureEncoder.encodeNullableSerializableElement(serialDescriptor, 6, serializers[6], surrogate.getData());
        structureEncoder.encodeDoubleElement(serialDescriptor, 7, surrogate.getDuration());
        structureEncoder.encodeNullableSerializableElement(serialDescriptor, 8, DoubleSerializer.INSTANCE, surrogate.getSkippableAfter());
        structureEncoder.endStructure(serialDescriptor);
    }
}
