/*
 * Converts AudioTrackSurrogate values to and from a structured encoding, using a six-element
 * descriptor built once in the static block. serialize writes every field by element index in
 * descriptor order. deserialize reads elements in whatever order the decoder reports them, records
 * which indices it saw in a bitmask, and passes that mask to the AudioTrackSurrogate constructor.
 * childSerializers lists the per-element serializers in the same index order, with the three
 * nullable strings passed through FlowUtils2.wrapIfNeeded.
 */
package unnamed;

import java.util.List;

public final class AudioTrackSurrogateSerializer implements StructSerializer {
    public static final GeneratedDescriptor descriptor;
    /**
     * INSTANCE is assigned before the static block runs, because static initializers execute in
     * textual order, so the descriptor can be built with it.
     */
    public static final AudioTrackSurrogateSerializer INSTANCE = new AudioTrackSurrogateSerializer();

    static {
        // The count of 6 matches the six addElement calls below, and the indices 0 to 5 used in
        // serialize and deserialize follow this addElement order.
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("com.bitmovin.player.json.serializers.AudioTrackSurrogate", INSTANCE, 6);
        generatedDescriptor.addElement("url", false);
        generatedDescriptor.addElement("label", false);
        generatedDescriptor.addElement("", false);
        generatedDescriptor.addElement("default", false);
        generatedDescriptor.addElement("lang", false);
        generatedDescriptor.addElement("roles", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(Encoder3 encoder, Object obj) {
        AudioTrackSurrogate value = (AudioTrackSurrogate) obj;
        GeneratedDescriptor desc = descriptor;
        Encoder3 output = encoder.beginStructure(desc);
        TypeSerializer[] serializers = AudioTrackSurrogate.SERIALIZERS;
        StringCodec stringCodec = StringCodec.INSTANCE;
        // url, label and language go through the nullable path, while identifier and isDefault use
        // the plain string and boolean encoders.
        output.encodeNullableElement(desc, 0, stringCodec, value.url);
        output.encodeNullableElement(desc, 1, stringCodec, value.label);
        output.encodeStringElement(desc, 2, value.identifier);
        output.encodeBooleanElement(desc, 3, value.isDefault);
        output.encodeNullableElement(desc, 4, stringCodec, value.language);
        // roles uses entry 5 of AudioTrackSurrogate.SERIALIZERS, the same entry that
        // childSerializers reports for that element.
        output.encodeSerializableElement(desc, 5, serializers[5], value.roles);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        GeneratedDescriptor desc = descriptor;
        StructReader input = decoder.getField(desc);
        TypeSerializer[] serializers = AudioTrackSurrogate.SERIALIZERS;
        // Each local holds one decoded element until the loop ends, and any element never seen
        // keeps null or false.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        List list = null;
        boolean z = false;
        // Bit k is set when index k is decoded; for example, a payload with only url, identifier
        // and roles gives 1 | 4 | 32 = 37, which becomes the constructor's first argument.
        int i = 0;
        boolean z2 = true;
        while (z2) {
            // An index of -1 ends the loop; any other index is handled by its case, whatever order
            // the indices come in.
            int index = input.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    z2 = false;
                    break;
                case 0:
                    str = (String) input.decodeNullableElement(desc, 0, StringCodec.INSTANCE, str);
                    i |= 1;
                    break;
                case 1:
                    str2 = (String) input.decodeNullableElement(desc, 1, StringCodec.INSTANCE, str2);
                    i |= 2;
                    break;
                case 2:
                    str3 = input.decodeStringElement(desc, 2);
                    i |= 4;
                    break;
                case 3:
                    z = input.decodeBooleanElement(desc, 3);
                    i |= 8;
                    break;
                case 4:
                    str4 = (String) input.decodeNullableElement(desc, 4, StringCodec.INSTANCE, str4);
                    i |= 16;
                    break;
                case 5:
                    list = (List) input.decodeSerializableElement(desc, 5, serializers[5], list);
                    i |= 32;
                    break;
                default:
                    // An index outside 0..5 is reported to Log2.onUnknownIndex, and the method
                    // returns null without calling endStructure.
                    Log2.onUnknownIndex(index);
                    return null;
            }
        }
        input.endStructure(desc);
        // Elements that were never decoded reach the constructor as null, false or null list, with
        // their bit clear in i.
        return new AudioTrackSurrogate(i, str, str2, str3, z, str4, list);
    }

    @Override
    public final TypeSerializer[] childSerializers() {
        TypeSerializer[] serializers = AudioTrackSurrogate.SERIALIZERS;
        StringCodec stringCodec = StringCodec.INSTANCE;
        // Entries 0, 1 and 4 are the wrapped string codec, matching the elements that serialize
        // writes as nullable.
        return new TypeSerializer[]{FlowUtils2.wrapIfNeeded(stringCodec), FlowUtils2.wrapIfNeeded(stringCodec), stringCodec, BooleanCodec.INSTANCE, FlowUtils2.wrapIfNeeded(stringCodec), serializers[5]};
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }
}
