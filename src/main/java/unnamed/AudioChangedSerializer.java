/*
 * Serializes and deserializes an AudioChangedEvent as a structure of two AudioTrack2 elements,
 * using the shared descriptor in both directions. Writing emits element 0 from sourceAudio and
 * element 1 from targetAudio. Reading loops over whatever indices the decoder reports and records
 * each element seen in a bitmask. It builds the event only when both elements were present.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public final class AudioChangedSerializer implements jv2 {

    public static final AudioChangedSerializer instance = new AudioChangedSerializer();
    public static final wi4 descriptor;

    static {
        // The element names are registered in the order sourceAudio, then targetAudio, which
        // matches indices 0 and 1 as used by a and b.
        wi4 pluginClassDesc = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.SourceEvent.AudioChanged", null, 2, "sourceAudio", false);
        pluginClassDesc.j("targetAudio", false);
        descriptor = pluginClassDesc;
    }

    @Override
    public void a(Encoder3 encoder, Object obj) {
        AudioChangedEvent input = (AudioChangedEvent) obj;
        wi4 desc = AudioChangedSerializer.descriptor;
        Encoder3 output = encoder.beginWrite(desc);
        output.writeElement(desc, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioTrack2.class), null, new jv2[0]), input.sourceAudio);
        output.writeElement(desc, 1, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioTrack2.class), null, new jv2[0]), input.targetAudio);
        output.endWrite(desc);
    }

    @Override
    public Object b(ValueReader valueReader) {
        wi4 desc = AudioChangedSerializer.descriptor;
        iq0 input = valueReader.beginRead(desc);
        boolean reading = true;
        int bitfield = 0;
        AudioTrack2 sourceTargetData = null;
        AudioTrack2 destTargetData = null;
        while (reading) {
            int elementID = input.g(desc);
            // An index of -1 ends the loop; any index other than 0 or 1 is logged and makes the
            // method return null.
            if (elementID == -1) {
                reading = false;
            } else if (elementID != 0) {
                if (elementID != 1) {
                    Log2.unknownIndex(elementID);
                    return null;
                } else {
                    sourceTargetData = (AudioTrack2) input.x(desc, 1, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioTrack2.class), null, new jv2[0]), sourceTargetData);
                    bitfield |= 2;
                }
            } else {
                destTargetData = (AudioTrack2) input.x(desc, 0, new ClassSerializerRef(Reflection.getOrCreateKotlinClass(AudioTrack2.class), null, new jv2[0]), destTargetData);
                bitfield |= 1;
            }
        }
        input.o(desc);
        // Bit 1 marks element 0 and bit 2 marks element 1; if only element 0 arrived, bitfield is
        // 1, 1 & 3 is not 3, and the missing fields are reported before throwing.
        if (3 != (bitfield & 3)) {
            ColorBlender2.reportMissingFields(bitfield, 3, desc);
            throw null;
        }
        // Element 0 is the first constructor argument and element 1 the second.
        return new AudioChangedEvent(destTargetData, sourceTargetData);
    }

    @Override
    public AnnotatedDescriptor d() {
        return descriptor;
    }
}
