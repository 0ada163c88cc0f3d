/*
 * A kotlinx.serialization GeneratedSerializer that maps DefaultImaAdBreakSurrogate to a structure
 * of nine indexed elements. The descriptor, childSerializers, serialize and deserialize all
 * address the elements by the same indices 0 to 8, so an element must keep one index in all four
 * places. serialize writes the elements in index order and skips ads when it is empty and defaults
 * are not encoded. deserialize accepts the elements in any order, records which ones arrived in a
 * bit mask, and passes that mask to the surrogate constructor.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer for [DefaultImaAdBreakSurrogate]. The optional "ads" element is only written
 * when it is not empty or when defaults are encoded.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object ImaAdBreakSurrogateSerializer : GeneratedSerializer<DefaultImaAdBreakSurrogate> {
    /**
     * The descriptor is built from childSerializers, so each element's descriptor matches the
     * serializer used for it; only ads is optional, so input may leave it out, while elements 0 to
     * 7 are declared required.
     */
    override val descriptor: SerialDescriptor = childSerializers().let { serializers ->
        buildClassSerialDescriptor("com.bitmovin.player.json.serializers.DefaultImaAdBreakSurrogate") {
            element("replaceContentDuration", serializers[0].descriptor, isOptional = false)
            element("id", serializers[1].descriptor, isOptional = false)
            element("scheduleTime", serializers[2].descriptor, isOptional = false)
            element("fallbackTags", serializers[3].descriptor, isOptional = false)
            element("position", serializers[4].descriptor, isOptional = false)
            element("skippableAfter", serializers[5].descriptor, isOptional = false)
            element("tag", serializers[6].descriptor, isOptional = false)
            element("currentFallbackIndex", serializers[7].descriptor, isOptional = false)
            element("ads", serializers[8].descriptor, isOptional = true)
        }
    }

    /**
     * Slots 3, 6 and 8 reuse the surrogate's own child serializers, whose element types are only
     * pinned down by the unchecked casts in serialize and deserialize; the other slots use
     * built-in serializers, made nullable where the property is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = DefaultImaAdBreakSurrogate.childSerializers
        return arrayOf(
            Double.serializer().nullable,
            String.serializer(),
            Double.serializer(),
            serializers[3],
            String.serializer(),
            Double.serializer().nullable,
            serializers[6],
            Int.serializer().nullable,
            serializers[8]
        )
    }

    override fun serialize(encoder: Encoder, defaultImaAdBreakSurrogate: DefaultImaAdBreakSurrogate) {
        val output = encoder.beginStructure(descriptor)
        // The surrogate's serializer array is needed again here, because elements 3, 6 and 8 must
        // be written with those same entries cast to their concrete types.
        val serializers = DefaultImaAdBreakSurrogate.childSerializers
        // Nullable elements pass the non-null Double or Int serializer to
        // encodeNullableSerializableElement, which handles a null value itself.
        output.encodeNullableSerializableElement(
            descriptor, 0, Double.serializer(), defaultImaAdBreakSurrogate.replaceContentDuration
        )
        output.encodeStringElement(
            descriptor, 1, defaultImaAdBreakSurrogate.adBreakId
        )
        output.encodeDoubleElement(
            descriptor, 2, defaultImaAdBreakSurrogate.scheduleTime
        )
        output.encodeSerializableElement(
            descriptor, 3, serializers[3] as KSerializer<Array<AdBreakSource>>, defaultImaAdBreakSurrogate.fallbackTags
        )
        output.encodeStringElement(
            descriptor, 4, defaultImaAdBreakSurrogate.position
        )
        output.encodeNullableSerializableElement(
            descriptor, 5, Double.serializer(), defaultImaAdBreakSurrogate.skippableAfter
        )
        output.encodeSerializableElement(
            descriptor, 6, serializers[6] as KSerializer<AdBreakSource>, defaultImaAdBreakSurrogate.tag
        )
        output.encodeNullableSerializableElement(
            descriptor, 7, Int.serializer(), defaultImaAdBreakSurrogate.currentFallbackIndex
        )
        // ads is written when the format asks for defaults or when it differs from an empty list;
        // with ads = emptyList() and defaults off, the key is left out, which decoding accepts
        // because element 8 is optional.
        if (output.shouldEncodeElementDefault(descriptor, 8) || defaultImaAdBreakSurrogate.ads != listOf<AdSource>()) {
            output.encodeSerializableElement(
                descriptor, 8, serializers[8] as KSerializer<List<AdSource>>, defaultImaAdBreakSurrogate.ads
            )
        }
        // endStructure must come after the last element so the encoder can close the structure it
        // opened.
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DefaultImaAdBreakSurrogate {
        val input = decoder.beginStructure(descriptor)
        val serializers = DefaultImaAdBreakSurrogate.childSerializers
        // Bit n is set once element n has been read.
        var seen = 0
        var replaceContentDuration: Double? = null
        var adBreakId: String? = null
        // scheduleTime is a primitive that starts at 0.0; if the input lacks it, 0.0 is passed on
        // and bit 0x4 stays clear, so only the mask shows whether it was present.
        var scheduleTime = 0.0
        var skippableAfter: Double? = null
        var fallbackTags: Array<AdBreakSource>? = null
        var position: String? = null
        var tag: AdBreakSource? = null
        var currentFallbackIndex: Int? = null
        var ads: List<AdSource>? = null
        // decodeElementIndex yields indices in the order the input holds them, so the loop runs
        // until DECODE_DONE and each branch stores its value whatever its position; any other
        // index ends decoding with UnknownFieldException.
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The value read so far is handed back as the previous value, so a repeated
                    // element is decoded with the earlier result available.
                    replaceContentDuration = input.decodeNullableSerializableElement(
                        descriptor, 0, Double.serializer(), replaceContentDuration
                    )
                    seen = seen or 0x1
                }
                1 -> {
                    adBreakId = input.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    scheduleTime = input.decodeDoubleElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    fallbackTags = input.decodeSerializableElement(
                        descriptor, 3, serializers[3] as KSerializer<Array<AdBreakSource>?>, fallbackTags
                    )
                    seen = seen or 0x8
                }
                4 -> {
                    position = input.decodeStringElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    skippableAfter = input.decodeNullableSerializableElement(
                        descriptor, 5, Double.serializer(), skippableAfter
                    )
                    seen = seen or 0x20
                }
                6 -> {
                    tag = input.decodeSerializableElement(
                        descriptor, 6, serializers[6] as KSerializer<AdBreakSource?>, tag
                    )
                    seen = seen or 0x40
                }
                7 -> {
                    currentFallbackIndex = input.decodeNullableSerializableElement(
                        descriptor, 7, Int.serializer(), currentFallbackIndex
                    )
                    seen = seen or 0x80
                }
                8 -> {
                    ads = input.decodeSerializableElement(
                        descriptor, 8, serializers[8] as KSerializer<List<AdSource>?>, ads
                    )
                    seen = seen or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure is reached only after DECODE_DONE, and it runs before the result is built.
        input.endStructure(descriptor)
        // After the mask, the arguments follow the element index order. For input holding only id,
        // scheduleTime and position, seen = 0x2 | 0x4 | 0x10 = 0x16, and the unread fields arrive
        // as null.
        return DefaultImaAdBreakSurrogate(
            seen,
            replaceContentDuration,
            adBreakId,
            scheduleTime,
            fallbackTags,
            position,
            skippableAfter,
            tag,
            currentFallbackIndex,
            ads
        )
    }
}
