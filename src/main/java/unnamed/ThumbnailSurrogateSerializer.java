/*
 * Serializes ThumbnailSurrogate through one shared descriptor of eight elements: start, end, url
 * and text are required, and x, y, w and h are optional. serialize writes the elements in
 * descriptor order and skips optional integers equal to -1. deserialize reads elements in any
 * order and records each one seen as a bit in a mask, which it passes with the values to the
 * ThumbnailSurrogate constructor. childSerializers lists the element serializers by the same
 * indices.
 */
package unnamed;

import android.net.Uri;

public final class ThumbnailSurrogateSerializer implements GeneratedSerializer {
    public static final ThumbnailSurrogateSerializer INSTANCE = new ThumbnailSurrogateSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Element indices follow the order of addElement calls; the second argument marks an
        // element optional.
        PluginGeneratedSerialDescriptor serialClassDesc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ThumbnailSurrogate", INSTANCE, 8);
        serialClassDesc.addElement("start", false);
        serialClassDesc.addElement("end", false);
        serialClassDesc.addElement("url", false);
        serialClassDesc.addElement("text", false);
        serialClassDesc.addElement("x", true);
        serialClassDesc.addElement("y", true);
        serialClassDesc.addElement("w", true);
        serialClassDesc.addElement("h", true);
        descriptor = serialClassDesc;
    }

    @Override
    public final void serialize(Encoder3 encoder3, Object dataObj) {
        ThumbnailSurrogate data = (ThumbnailSurrogate) dataObj;
        data.getClass();
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        Encoder3 output = encoder3.beginStructure(serialDesc);
        // Index 2 of the class's child serializers handles the Uri-typed url; both directions take
        // it from the same array.
        KSerializer[] children = ThumbnailSurrogate.childSerializers;
        output.encodeDoubleElement(serialDesc, 0, data.start);
        output.encodeDoubleElement(serialDesc, 1, data.end);
        output.encodeSerializableElement(serialDesc, 2, children[2], data.url);
        output.encodeStringElement(serialDesc, 3, data.text);
        // optional elements are written only when they differ from the default -1
        if (data.x != -1) {
            output.encodeIntElement(4, data.x, serialDesc);
        }

        if (data.y != -1) {
            output.encodeIntElement(5, data.y, serialDesc);
        }

        if (data.w != -1) {
            output.encodeIntElement(6, data.w, serialDesc);
        }

        if (data.h != -1) {
            output.encodeIntElement(7, data.h, serialDesc);
        }

        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(ValueReader value) {
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        StructureDecoder input = value.beginStructure(serialDesc);
        KSerializer[] children = ThumbnailSurrogate.childSerializers;
        int resultCode = 0;
        int xValue = 0;
        int yValue = 0;
        int wValue = 0;
        int hValue = 0;
        double startValue = 0.0;
        double endValue = 0.0;
        Uri urlValue = null;
        String textValue = null;
        boolean proceed = true;

        while (proceed) {
            // The decoder returns element indices in input order, or -1 when the structure ends.
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    proceed = false;
                    continue;
                case 0:
                    startValue = input.decodeDoubleElement(serialDesc, 0);
                    // Mask bits follow element indices: bit 0 for start up to bit 7 (0x80) for h.
                    // Example: input with start, end, url, text and x only gives 0x1F, or 31.
                    resultCode |= 1;
                    continue;
                case 1:
                    endValue = input.decodeDoubleElement(serialDesc, 1);
                    resultCode |= 2;
                    continue;
                case 2:
                    // The url decoded so far is passed as the previous value, so a repeated url
                    // element is decoded with the earlier one at hand.
                    urlValue = (Uri) input.decodeSerializableElement(serialDesc, 2, children[2], urlValue);
                    resultCode |= 4;
                    continue;
                case 3:
                    textValue = input.decodeStringElement(serialDesc, 3);
                    resultCode |= 8;
                    continue;
                case 4:
                    xValue = input.decodeIntElement(serialDesc, 4);
                    resultCode |= 0x10;
                    continue;
                case 5:
                    yValue = input.decodeIntElement(serialDesc, 5);
                    resultCode |= 0x20;
                    continue;
                case 6:
                    wValue = input.decodeIntElement(serialDesc, 6);
                    resultCode |= 0x40;
                    continue;
                case 7:
                    hValue = input.decodeIntElement(serialDesc, 7);
                    resultCode |= 0x80;
                    continue;
                default:
                    // An index outside 0 to 7 is handed to Log2.unknownIndex, and the method
                    // returns null without ending the structure.
                    Log2.unknownIndex(index);
                    return null;
            }
        }

        input.endStructure(serialDesc);
        return new ThumbnailSurrogate(resultCode, startValue, endValue, urlValue, textValue, xValue, yValue, wValue, hValue);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor indices: two doubles, the url serializer, a string,
        // then four ints.
        KSerializer urlSerializer = ThumbnailSurrogate.childSerializers[2];
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        return new KSerializer[]{DoubleSerializer.INSTANCE, DoubleSerializer.INSTANCE, urlSerializer, StringSerializer.INSTANCE, intSerializer, intSerializer, intSerializer, intSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
