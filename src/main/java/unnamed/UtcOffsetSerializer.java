/*
 * Writes a UTC offset as its toString text and reads it back from a string. The shared INSTANCE
 * and one primitive descriptor serve all callers. Decoding chooses a java.time formatter based on
 * which registry parser is current.
 */
package unnamed;

import java.time.format.DateTimeFormatter;

public final class UtcOffsetSerializer implements KSerializer {
    public static final UtcOffsetSerializer INSTANCE = new UtcOffsetSerializer();
    public static final PrimitiveDescriptor descriptor = SerialDescriptors.newPrimitiveDescriptor("kotlinx.datetime.UtcOffset", SingletonKind.IOTA);

    @Override
    public void serialize(Encoder3 encoder, Object value) {
        // Round-tripping relies on value.toString producing text that deserialize accepts.
        encoder.encodeString(value.toString());
    }

    @Override
    public Object deserialize(DecodeReader decoder2) {
        String string = decoder2.readString();
        KeyedDecoder parser = (KeyedDecoder) ParserRegistry.offsetParser.getValue();
        // If the parser is one of the three registry parsers, the matching lazily created
        // formatter parses the string; any other parser parses it itself. Since parser was read
        // from offsetParser, the first comparison selects the lazyOffsetParser formatter.
        return parser != ParserRegistry.offsetParser.getValue() ? (parser != ParserRegistry.dateFormatParser.getValue() ? (parser != ParserRegistry.timeZoneParser.getValue() ? (SerializableZoneOffset) parser.parse(string) : ZoneOffsetParser.parseZoneOffset(string, (DateTimeFormatter) ZoneOffsetParser.lazyTimeZone.getValue())) : ZoneOffsetParser.parseZoneOffset(string, (DateTimeFormatter) ZoneOffsetParser.lazyDateFormat.getValue())) : ZoneOffsetParser.parseZoneOffset(string, (DateTimeFormatter) ZoneOffsetParser.lazyOffsetParser.getValue());
    }

    @Override
    public AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }
}
