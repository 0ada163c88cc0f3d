/*
 * kotlinx-serialization serializer for the sessions Time type, stored as three long elements of
 * which the second and third are optional. Decoding records which elements were present in a bit
 * mask that is passed to TimeValue. Encoding always writes the first element and leaves out the
 * other two when they equal the values derived from it.
 */
package unnamed;

public final class TimeSerializer implements GeneratedSerializer {

    public static final TimeSerializer INSTANCE = new TimeSerializer();
    private static final AnnotatedDescriptor descriptor;

    static {
        PluginDescriptor builder = new PluginDescriptor("com.google.firebase.sessions.Time", INSTANCE, 3);
        builder.addElement("", false);
        builder.addElement("", true);
        builder.addElement("seconds", true);
        descriptor = builder;
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        AnnotatedDescriptor desc = TimeSerializer.descriptor;
        StructureReader reader = decoder.beginStructure(desc);
        boolean reading = true;
        long millis = 0L;
        long micros = 0L;
        long seconds = 0L;
        int presentFields = 0;

        // Reads elements in any order until the decoder signals the end with -1, and an unexpected
        // index goes to Log2.throwUnknownIndex.
        while (reading) {
            int index = reader.decodeElementIndex(desc);
            switch (index) {
                case -1: {
                    reading = false;
                    break;
                }
                case 0: {
                    millis = reader.decodeLongElement(desc, 0);
                    // Bits 1, 2 and 4 mark the first, second and third elements as present, so a
                    // structure that carries only millis and seconds yields a mask of 5.
                    presentFields |= 1;
                    break;
                }
                case 1: {
                    micros = reader.decodeLongElement(desc, 1);
                    presentFields |= 2;
                    break;
                }
                case 2: {
                    seconds = reader.decodeLongElement(desc, 2);
                    presentFields |= 4;
                    break;
                }
                default: {
                    Log2.throwUnknownIndex(index);
                    return null;
                }
            }
        }

        reader.endStructure(desc);
        return new TimeValue(millis, micros, seconds, presentFields);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return TimeSerializer.descriptor;
    }

    @Override
    public final void serialize(Encoder3 encoder, Object value) {
        TimeValue time = (TimeValue) value;
        AnnotatedDescriptor desc = TimeSerializer.descriptor;
        Encoder3 output = encoder.beginStructure(desc);
        long millis = time.millis;
        long seconds = time.seconds;
        long micros = time.micros;
        output.encodeLongElement(desc, 0, millis);
        // Micros are left out when they equal millis times 1000, unless defaults must be encoded:
        // millis 1500 with micros 1500000 writes no micros.
        if (output.shouldEncodeDefaults(desc) || micros != millis * 1000L) {
            output.encodeLongElement(desc, 1, micros);
        }

        // Seconds are compared using integer division, so millis 1500 with seconds 1 omits them,
        // while seconds 2 would be written.
        if (output.shouldEncodeDefaults(desc) || seconds != millis / 1000L) {
            output.encodeLongElement(desc, 2, seconds);
        }

        output.endStructure(desc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One long serializer per element, in descriptor order.
        return new KSerializer[]{(KSerializer) LongSerializer.INSTANCE, (KSerializer) LongSerializer.INSTANCE, (KSerializer) LongSerializer.INSTANCE};
    }

}
