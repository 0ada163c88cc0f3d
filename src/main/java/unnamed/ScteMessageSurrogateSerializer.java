/*
 * Serializer for ScteMessageSurrogate with three elements, key, value and type, at indices 0 to 2.
 * serialize writes them in that order, with value as a nullable string. deserialize reads whatever
 * indices the decoder yields, records each seen element in a bit mask, and builds the object from
 * the mask and the three strings.
 */
package unnamed;

public final class ScteMessageSurrogateSerializer implements GeneratedSerializer {
    public static final ScteMessageSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ScteMessageSurrogateSerializer serializer = new ScteMessageSurrogateSerializer();
        INSTANCE = serializer;
        // Indices follow addElement order, so key is 0, value is 1 and type is 2; each one is
        // marked non-optional.
        PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ScteMessageSurrogate", serializer, 3);
        desc.addElement("key", false);
        desc.addElement("value", false);
        desc.addElement("type", false);
        descriptor = desc;
    }

    @Override
    public void serialize(Encoder3 encoder, Object obj) {
        ScteMessageSurrogate scteMessageSurrogate = (ScteMessageSurrogate) obj;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        Encoder3 beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, scteMessageSurrogate.key);
        beginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, scteMessageSurrogate.value);
        beginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 2, scteMessageSurrogate.type);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public Object deserialize(ValueReader valueReader) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = valueReader.getField(pluginGeneratedSerialDescriptor);
        boolean z = true;
        // The seen-element mask uses bit 1 for key, 2 for value and 4 for type; input with only
        // key and type ends with 5, and unread strings stay null.
        int i = 0;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                str2 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                // The previous value is passed in, so a repeated value element starts from what
                // was already read.
                str3 = (String) beginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, str3);
                i |= 2;
            } else if (decodeElementIndex == 2) {
                str4 = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 2);
                i |= 4;
            } else {
                // Any index outside 0 to 2 stops decoding and returns null without ending the
                // structure.
                Log2.unknownIndex(decodeElementIndex);
                return null;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        return new ScteMessageSurrogate(str2, i, str3, str4);
    }

    @Override
    public KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order matches the descriptor indices, and the middle serializer is wrapped for the
        // nullable value.
        return new KSerializer[]{stringSerializer, FlowUtils2.wrapIfNeeded(stringSerializer), stringSerializer};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
