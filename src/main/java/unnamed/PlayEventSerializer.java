/*
 * kotlinx.serialization serializer for PlayEvent2, which carries one required double, time.
 * serialize writes time as element 0 of a structure. deserialize loops over element indices and
 * records seen fields in a bit mask. After closing the structure, it builds the event or throws if
 * time never appeared.
 */
package unnamed;

import kotlinx.serialization.UnknownFieldException;

public final class PlayEventSerializer implements KSerializer {

    public static final PlayEventSerializer instance = new PlayEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder3 encoder3, Object value) {
        PlayEvent2 playEvent2 = (PlayEvent2) value;
        PluginGeneratedSerialDescriptor serialDescriptor = PlayEventSerializer.descriptor;
        Encoder3 structureEncoder = encoder3.beginStructure(serialDescriptor);
        // Index 0 must match the descriptor's single element, time.
        structureEncoder.encodeDoubleElement(serialDescriptor, 0, playEvent2.time);
        structureEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(ValueReader reader) {
        // Bit 0 of seenMask is set once time is read; until then time stays 0.
        int seenMask = 0;
        double time = 0;

        PluginGeneratedSerialDescriptor serialDescriptor = PlayEventSerializer.descriptor;
        CompositeDecoder decoder = reader.getField(serialDescriptor);
        boolean reading = true;
        while (reading) {
            int index = decoder.decodeElementIndex(serialDescriptor);
            // An index of -1 means no elements remain and ends the loop.
            if (index != -1) {
                if (index == 0) {
                    time = decoder.decodeDoubleElement(serialDescriptor, 0);
                    seenMask |= 1;
                }
                else {
                    // Any index other than 0 is reported, and decoding fails instead of returning
                    // an event.
                    Log2.reportUnknownField(index);
                    throw new UnknownFieldException(index);
                }
            }
            else {
                reading = false;
            }
        }

        decoder.endStructure(serialDescriptor);
        // Without time the input is rejected. For example, an empty object leaves seenMask at 0,
        // and 1 & 0 is 0, so the missing-field exception is thrown.
        if (((1 & seenMask) == 0)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, serialDescriptor);
            throw null;
        }
        else
            return new PlayEvent2(time);
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return PlayEventSerializer.descriptor;
    }

    static {
        // createDrmSession builds the descriptor from the serial name, an element count of 1 and
        // the single element time.
        descriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.event.PlayerEvent.Play", null, 1, "time", false);
    }
}
