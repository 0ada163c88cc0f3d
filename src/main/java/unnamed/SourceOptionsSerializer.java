/*
 * Serializer for SourceOptionsContainer, which has three nullable fields. Encoding writes only the
 * non-null fields, by element index. Decoding loops over the indices the decoder reports, records
 * each one seen in a bit mask, and builds a new container in which unseen fields are null. The
 * shared descriptor lists the fields in index order 0 to 2, and the encode, decode and
 * child-serializer code all follow that order.
 */
package unnamed;

public final class SourceOptionsSerializer implements fb2 {
    public static final SourceOptionsSerializer INSTANCE;
    public static final wi4 descriptor;

    static {
        // INSTANCE is assigned first because the descriptor built next takes it as an argument.
        INSTANCE = new SourceOptionsSerializer();
        wi4 generatedDescriptor = new wi4("com.bitmovin.player.json.serializers.SourceOptionsContainer", INSTANCE, 3);
        generatedDescriptor.j("persistentPoster", true);
        generatedDescriptor.j("startOffset", true);
        generatedDescriptor.j("startOffsetTimelineReference", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void a(sx5 encoder, Object obj) {
        SourceOptionsContainer value = (SourceOptionsContainer) obj;
        wi4 serialDesc = descriptor;
        sx5 compositeEncoder = encoder.a(serialDesc);
        Boolean persistentPoster = value.persistentPoster;
        // Null fields are skipped rather than written, so a container with only startOffset set
        // writes just element 1.
        if (persistentPoster != null) {
            compositeEncoder.r(serialDesc, 0, b80.a, persistentPoster);
        }
        Double startOffset = value.startOffset;
        if (startOffset != null) {
            compositeEncoder.r(serialDesc, 1, ak1.a, startOffset);
        }
        h76 startOffsetTimelineReference = value.startOffsetTimelineReference;
        if (startOffsetTimelineReference != null) {
            compositeEncoder.r(serialDesc, 2, xk7.a, startOffsetTimelineReference);
        }
        compositeEncoder.x(serialDesc);
    }

    @Override
    public final Object b(z71 decoder) {
        wi4 serialDesc = descriptor;
        iq0 compositeDecoder = decoder.t(serialDesc);
        Boolean bool = null;
        Double dbl = null;
        h76 intEnum = null;
        boolean unknown = true;
        int seenMask = 0;
        while (unknown) {
            // The decoder yields element indices until -1 marks the end. Each field case passes
            // its current value in and sets its own mask bit.
            int index = compositeDecoder.g(serialDesc);
            switch (index) {
                case -1:
                    unknown = false;
                    break;
                case 0:
                    bool = (Boolean) compositeDecoder.x(serialDesc, 0, b80.a, bool);
                    seenMask |= 1;
                    break;
                case 1:
                    dbl = (Double) compositeDecoder.x(serialDesc, 1, ak1.a, dbl);
                    seenMask |= 2;
                    break;
                case 2:
                    intEnum = (h76) compositeDecoder.x(serialDesc, 2, xk7.a, intEnum);
                    seenMask |= 4;
                    break;
                default:
                    // An index outside 0 to 2 is passed to Log2.unknownIndex, and decoding returns
                    // null without calling o to finish the structure.
                    Log2.unknownIndex(index);
                    return null;
            }
        }
        compositeDecoder.o(serialDesc);
        SourceOptionsContainer result = new SourceOptionsContainer();
        // Example: input holding only startOffset gives seenMask 2, so startOffset gets the
        // decoded value and the other two fields are set to null.
        if ((seenMask & 1) == 0) {
            result.persistentPoster = null;
        } else {
            result.persistentPoster = bool;
        }
        if ((seenMask & 2) == 0) {
            result.startOffset = null;
        } else {
            result.startOffset = dbl;
        }
        if ((seenMask & 4) == 0) {
            result.startOffsetTimelineReference = null;
        } else {
            result.startOffsetTimelineReference = intEnum;
        }
        return result;
    }

    @Override
    public final jv2[] c() {
        // Each field serializer is wrapped by z90.a, in the same index order as the descriptor.
        return new jv2[]{z90.a(b80.a), z90.a(ak1.a), z90.a(xk7.a)};
    }

    @Override
    public final pg5 d() {
        return descriptor;
    }
}
