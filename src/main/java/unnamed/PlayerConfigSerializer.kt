/*
 * Serializes PlayerConfig through kotlinx.serialization as a structure of ten optional elements:
 * one nullable string and nine nested configs resolved with ContextualSerializer. serialize skips
 * any element equal to its default (null or a no-argument instance) unless the format asks for
 * defaults. deserialize rebuilds those defaults for every element absent from the input, so the
 * descriptor and both methods must agree on index order and default values. The decoded
 * PlayerConfig also receives a StyleConfig that no element carries.
 */
package unnamed

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object PlayerConfigSerializer : KSerializer<PlayerConfig> {
    /**
     * Names and values pair up by index, not by name: index 0, named key, carries value.style;
     * index 1, named style, carries value.filter; indices 2 to 9 carry playback through buffer.
     */
    override val descriptor: SerialDescriptor = run {
        // The third argument, 10, must equal the number of addElement calls below.
        val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.PlayerConfig", null, 10)
        descriptor.addElement("key", isOptional = true)
        descriptor.addElement("style", isOptional = true)
        descriptor.addElement("playback", isOptional = true)
        descriptor.addElement("licensing", isOptional = true)
        descriptor.addElement("advertising", isOptional = true)
        descriptor.addElement("remotecontrol", isOptional = true)
        descriptor.addElement("adaptation", isOptional = true)
        descriptor.addElement("live", isOptional = true)
        descriptor.addElement("tweaks", isOptional = true)
        descriptor.addElement("buffer", isOptional = true)
        descriptor
    }

    /**
     * Each check calls shouldEncodeElementDefault first, so the comparison, which builds a fresh
     * default instance, runs only when the format does not ask for defaults.
     */
    override fun serialize(encoder: Encoder, value: PlayerConfig) {
        val composite = encoder.beginStructure(descriptor)
        // The string element uses a nullable encode: it is written when non-null, or written as
        // null when defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.style != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.style)
        }
        // Skipping depends on FilterOptions equality with a fresh FilterOptions(); indices 2 to 9
        // repeat the same pattern with their own types.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.filter != FilterOptions()) {
            composite.encodeSerializableElement(descriptor, 1, ContextualSerializer(FilterOptions::class, null, emptyArray()), value.filter)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.playback != PlaybackConfig()) {
            composite.encodeSerializableElement(descriptor, 2, ContextualSerializer(PlaybackConfig::class, null, emptyArray()), value.playback)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.licensing != LicensingConfig()) {
            composite.encodeSerializableElement(descriptor, 3, ContextualSerializer(LicensingConfig::class, null, emptyArray()), value.licensing)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.advertising != AdvertisingConfig()) {
            composite.encodeSerializableElement(descriptor, 4, ContextualSerializer(AdvertisingConfig::class, null, emptyArray()), value.advertising)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.remoteControl != RemoteControlConfig()) {
            composite.encodeSerializableElement(descriptor, 5, ContextualSerializer(RemoteControlConfig::class, null, emptyArray()), value.remoteControl)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.adaptation != AdaptationConfig()) {
            composite.encodeSerializableElement(descriptor, 6, ContextualSerializer(AdaptationConfig::class, null, emptyArray()), value.adaptation)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.live != LiveConfig()) {
            composite.encodeSerializableElement(descriptor, 7, ContextualSerializer(LiveConfig::class, null, emptyArray()), value.live)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.tweaks != TweaksConfig()) {
            composite.encodeSerializableElement(descriptor, 8, ContextualSerializer(TweaksConfig::class, null, emptyArray()), value.tweaks)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.buffer != BufferConfig()) {
            composite.encodeSerializableElement(descriptor, 9, ContextualSerializer(BufferConfig::class, null, emptyArray()), value.buffer)
        }
        // endStructure must follow all the element writes so the encoder can close the structure.
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerConfig {
        val composite = decoder.beginStructure(descriptor)
        var style: String? = null
        var filter: FilterOptions? = null
        var playback: PlaybackConfig? = null
        var licensing: LicensingConfig? = null
        var advertising: AdvertisingConfig? = null
        var remoteControl: RemoteControlConfig? = null
        var adaptation: AdaptationConfig? = null
        var live: LiveConfig? = null
        var tweaks: TweaksConfig? = null
        var buffer: BufferConfig? = null
        // Bit i marks that element i was read, and the ten elements fit in bits 0 to 9 of the Int.
        var bitField0 = 0
        var decodeDone = false
        while (!decodeDone) {
            // Any subset of elements may arrive in any order; indices outside 0 to 9 throw
            // UnknownFieldException, and DECODE_DONE ends the loop.
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitField0 = bitField0 or (1 shl 0)
                    // Decoding an explicit null still sets bit 0, and the result stays null, the
                    // same as for an absent element.
                    style = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, style)
                }

                1 -> {
                    bitField0 = bitField0 or (1 shl 1)
                    // Passing the current value as previousValue means a repeated element is
                    // decoded again with the earlier result available, and the later result is
                    // kept.
                    filter = composite.decodeSerializableElement(descriptor, 1, ContextualSerializer(FilterOptions::class, null, emptyArray()), filter)
                }

                2 -> {
                    bitField0 = bitField0 or (1 shl 2)
                    playback = composite.decodeSerializableElement(descriptor, 2, ContextualSerializer(PlaybackConfig::class, null, emptyArray()), playback)
                }

                3 -> {
                    bitField0 = bitField0 or (1 shl 3)
                    licensing = composite.decodeSerializableElement(descriptor, 3, ContextualSerializer(LicensingConfig::class, null, emptyArray()), licensing)
                }

                4 -> {
                    bitField0 = bitField0 or (1 shl 4)
                    advertising = composite.decodeSerializableElement(
                        descriptor,
                        4,
                        ContextualSerializer(AdvertisingConfig::class, null, emptyArray()),
                        advertising
                    )
                }

                5 -> {
                    bitField0 = bitField0 or (1 shl 5)
                    remoteControl = composite.decodeSerializableElement(
                        descriptor,
                        5,
                        ContextualSerializer(RemoteControlConfig::class, null, emptyArray()),
                        remoteControl
                    )
                }

                6 -> {
                    bitField0 = bitField0 or (1 shl 6)
                    adaptation = composite.decodeSerializableElement(descriptor, 6, ContextualSerializer(AdaptationConfig::class, null, emptyArray()), adaptation)
                }

                7 -> {
                    bitField0 = bitField0 or (1 shl 7)
                    live = composite.decodeSerializableElement(descriptor, 7, ContextualSerializer(LiveConfig::class, null, emptyArray()), live)
                }

                8 -> {
                    bitField0 = bitField0 or (1 shl 8)
                    tweaks = composite.decodeSerializableElement(descriptor, 8, ContextualSerializer(TweaksConfig::class, null, emptyArray()), tweaks)
                }

                9 -> {
                    bitField0 = bitField0 or (1 shl 9)
                    // The last element follows the same pattern. Adding an element means raising
                    // the descriptor count, extending both methods and using a new bit.
                    buffer = composite.decodeSerializableElement(descriptor, 9, ContextualSerializer(BufferConfig::class, null, emptyArray()), buffer)
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        composite.endStructure(descriptor)
        // Each absent element falls back to the same default that serialize skips. Example: input
        // holding only playback and live sets bits 2 and 7, so bitField0 is 132, every other slot
        // gets its default and style is null. The eighth constructor argument, placed between
        // adaptation and live, is always a fresh StyleConfig() because no element is decoded into
        // it.
        return PlayerConfig(
            if ((bitField0 and (1 shl 0)) == 0) null else style,
            if ((bitField0 and (1 shl 1)) == 0) FilterOptions() else filter!!,
            if ((bitField0 and (1 shl 2)) == 0) PlaybackConfig() else playback!!,
            if ((bitField0 and (1 shl 3)) == 0) LicensingConfig() else licensing!!,
            if ((bitField0 and (1 shl 4)) == 0) AdvertisingConfig() else advertising!!,
            if ((bitField0 and (1 shl 5)) == 0) RemoteControlConfig() else remoteControl!!,
            if ((bitField0 and (1 shl 6)) == 0) AdaptationConfig() else adaptation!!,
            StyleConfig(),
            if ((bitField0 and (1 shl 7)) == 0) LiveConfig() else live!!,
            if ((bitField0 and (1 shl 8)) == 0) TweaksConfig() else tweaks!!,
            if ((bitField0 and (1 shl 9)) == 0) BufferConfig() else buffer!!,
        )
    }
}
