/*
 * Serializes LowLatencyConfig through kotlinx.serialization as a structure with three optional
 * elements: targetLatency, catchupConfig and fallbackConfig. serialize omits any element equal to
 * its default unless the format asks for defaults. deserialize refills every absent element with
 * the same defaults, so both methods must keep these values in step: 3.0,
 * LowLatencySyncConfig(1.2f) and LowLatencySyncConfig(0.95f).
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

public object LowLatencySerializer : KSerializer<LowLatencyConfig> {
    /**
     * The element indices 0, 1 and 2 fixed here are the ones serialize and deserialize use, so
     * reordering the addElement calls would misalign them.
     */
    override val descriptor: SerialDescriptor = run {
        val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.LowLatencyConfig", null, 3)
        descriptor.addElement("targetLatency", isOptional = true)
        descriptor.addElement("catchupConfig", isOptional = true)
        descriptor.addElement("fallbackConfig", isOptional = true)
        descriptor
    }

    override fun serialize(encoder: Encoder, value: LowLatencyConfig) {
        val composite = encoder.beginStructure(descriptor)
        val catchupConfig = value.catchupConfig
        val fallbackConfig = value.fallbackConfig
        val targetLatency = value.targetLatency
        // The double check uses compareTo, so a NaN latency compares unequal to 3.0 and is
        // written.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || targetLatency.compareTo(3.0) != 0) {
            composite.encodeDoubleElement(descriptor, 0, targetLatency)
        }
        // Depends on LowLatencySyncConfig equality: a config equal to LowLatencySyncConfig(1.2f)
        // is skipped unless defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || catchupConfig != LowLatencySyncConfig(1.2f)) {
            composite.encodeSerializableElement(descriptor, 1, ContextualSerializer(LowLatencySyncConfig::class, null, emptyArray()), catchupConfig)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || fallbackConfig != LowLatencySyncConfig(0.95f)) {
            composite.encodeSerializableElement(descriptor, 2, ContextualSerializer(LowLatencySyncConfig::class, null, emptyArray()), fallbackConfig)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LowLatencyConfig {
        val composite = decoder.beginStructure(descriptor)
        var catchupConfig: LowLatencySyncConfig? = null
        var fallbackConfig: LowLatencySyncConfig? = null
        var targetLatency = 0.0
        // Bit i is set when element i appears in the input, and the return statement uses it to
        // tell an absent element from a decoded one.
        var bitField0 = 0
        var decodeDone = false
        while (!decodeDone) {
            // Elements may arrive in any order; DECODE_DONE ends the loop, and any index other
            // than 0 to 2 throws UnknownFieldException.
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitField0 = bitField0 or (1 shl 0)
                    targetLatency = composite.decodeDoubleElement(descriptor, 0)
                }

                1 -> {
                    bitField0 = bitField0 or (1 shl 1)
                    // If the element appears twice, the later decode receives the earlier value as
                    // previousValue, and its result replaces it.
                    catchupConfig = composite.decodeSerializableElement(
                        descriptor,
                        1,
                        ContextualSerializer(LowLatencySyncConfig::class, null, emptyArray()),
                        catchupConfig
                    )
                }

                2 -> {
                    bitField0 = bitField0 or (1 shl 2)
                    fallbackConfig = composite.decodeSerializableElement(
                        descriptor,
                        2,
                        ContextualSerializer(LowLatencySyncConfig::class, null, emptyArray()),
                        fallbackConfig
                    )
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        composite.endStructure(descriptor)
        // Example: input holding only catchupConfig leaves bitField0 at 0b010, so targetLatency
        // becomes 3.0 and fallbackConfig becomes LowLatencySyncConfig(0.95f). The !! runs only for
        // set bits, where a value was decoded.
        return LowLatencyConfig(
            if ((bitField0 and (1 shl 0)) == 0) 3.0 else targetLatency,
            if ((bitField0 and (1 shl 1)) == 0) LowLatencySyncConfig(1.2f) else catchupConfig!!,
            if ((bitField0 and (1 shl 2)) == 0) LowLatencySyncConfig(0.95f) else fallbackConfig!!,
        )
    }
}
