/*
 * Hand-written kotlinx-style serializer that turns a BufferConfig into three elements and back:
 * the media type config at index 0, the startup threshold at 1 and the restart threshold at 2.
 * Serialization leaves out any element that still holds its default, unless the format asks for
 * defaults. Deserialization records which indices it saw in a bitmask and fills every missing
 * element with the same default, so an omitted field reads back as the value it had.
 */
package unnamed

object BufferConfigSerializer : KSerializer<BufferConfig> {

    /**
     * The descriptor's element order (media, startupThreshold, restartThreshold) must match the
     * indices 0, 1 and 2 used in serialize and deserialize.
     */
    override val descriptor: AnnotatedDescriptor = run {
        val d = DescriptorFactory.create(
            "com.bitmovin.player.api.buffer.BufferConfig",
            null,
            3,
            "audioAndVideo",
            true)

        d.addElement("startupThreshold", true)
        d.addElement("restartThreshold", true)
        d
    }

    override fun serialize(encoder: Encoder3, value: BufferConfig) {
        val output1 = encoder
        val output = value
        val serialDesc = output1.beginStructure(descriptor)
        val b = output.restartThreshold
        // Media is written only when the format wants defaults or the value differs from a freshly
        // constructed BufferMediaTypeConfig, so this relies on that type's equality.
        if (serialDesc.shouldEncodeElementDefault(descriptor) || output.media != BufferMediaTypeConfig()) {
            serialDesc.encodeSerializableElement(descriptor, 0, ContextualSerializer(BufferMediaTypeConfig::class, null, arrayOf<KSerializer<*>>()), output.media)
        }
        val a = output.startupThreshold
        // Double.compare treats NaN as equal to NaN and -0.0 as different from 0.0, so a NaN 2.5
        // check works and -0.0 is still written.
        if (serialDesc.shouldEncodeElementDefault(descriptor) || java.lang.Double.compare(a, 2.5) != 0) {
            serialDesc.encodeDoubleElement(descriptor, 1, a)
        }
        if (serialDesc.shouldEncodeElementDefault(descriptor) || java.lang.Double.compare(b, 5.0) != 0) {
            serialDesc.encodeDoubleElement(descriptor, 2, b)
        }
        serialDesc.endStructure(descriptor)
    }

    override fun deserialize(decoder: DecodeReader): BufferConfig {
        val input = decoder

        val serialDesc = input.beginStructure(descriptor)

        var local1: BufferMediaTypeConfig? = null
        var local2 = 0.0
        var local3 = 0.0
        // Bit 1 marks media, 2 marks startup and 4 marks restart as present in the input.
        var local4 = 0
        var shouldDecode = true

        while (shouldDecode) {
            // -1 ends the structure; any index outside 0..2 goes to Log2.throwUnknownIndex.
            val index = serialDesc.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    local1 = serialDesc.decodeSerializableElement(descriptor, 0, ContextualSerializer(BufferMediaTypeConfig::class, null, arrayOf<KSerializer<*>>()), local1) as BufferMediaTypeConfig?
                    local4 = local4 or 1
                }
                1 -> {
                    local2 = serialDesc.decodeDoubleElement(descriptor, 1)
                    local4 = local4 or 2
                }
                2 -> {
                    local3 = serialDesc.decodeDoubleElement(descriptor, 2)
                    local4 = local4 or 4
                }
                -1 -> shouldDecode = false
                else -> Log2.throwUnknownIndex(index)
            }
        }
        serialDesc.endStructure(descriptor)
        // Example: input holding only index 2 = 8.0 leaves the mask at 4, giving a default media
        // config, startup 2.5 and restart 8.0.
        val a: BufferMediaTypeConfig? = if ((local4 and 1) == 0) BufferMediaTypeConfig() else local1
        val b: Double = if ((local4 and 2) == 0) 2.5 else local2
        val c: Double = if ((local4 and 4) == 0) 5.0 else local3

        return BufferConfig(a, b, c)
    }
}
