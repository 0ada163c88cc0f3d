/*
 * Serializes LiveConfig through a four-element descriptor, with lowLatencyConfig, synchronization,
 * liveEdgeOffset and minTimeShiftBufferDepth at indices 0 to 3. serialize skips an element whose
 * value equals its default unless the format asks for defaults. deserialize restores those same
 * defaults for any element it never saw, so the two stay symmetric only while both default sets
 * match.
 */
package unnamed

object LiveConfigSerializer : KSerializer<LiveConfig?> {
    override val descriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.live.LiveConfig", null, 4, "lowLatencyConfig", true).apply {
        addElement("synchronization", true)
        addElement("liveEdgeOffset", true)
        addElement("minTimeShiftBufferDepth", true)
    }

    override fun serialize(encoder3: Encoder3, value: LiveConfig?) {
        // A null value throws here, so null is never written.
        val config = value!!
        val binary_size = config.liveEdgeOffset
        val run_as_copy = config.synchronization
        val lowLatencyConfig = config.lowLatencyConfig
        val SIG_ALT1 = descriptor
        val structure = encoder3.beginStructure(SIG_ALT1)
        // The defaults are null, an empty list, -1.0 and -40.0. Each element is written only when
        // it differs from its default or shouldEncodeElementDefault is true.
        if (structure.shouldEncodeElementDefault(SIG_ALT1) || lowLatencyConfig != null) {
            structure.encodeNullableSerializableElement(SIG_ALT1, 0, ClassSerializerRef(Bounds2::class, null, emptyArray()), lowLatencyConfig)
        }
        if (structure.shouldEncodeElementDefault(SIG_ALT1) || run_as_copy != emptyList<SynchronizationConfigEntry>()) {
            structure.encodeSerializableElement(SIG_ALT1, 1, CollectionAdapter(ClassSerializerRef(SynchronizationConfigEntry::class, null, emptyArray()), 0), run_as_copy)
        }
        if (structure.shouldEncodeElementDefault(SIG_ALT1) || binary_size != -1.0) {
            structure.encodeDoubleElement(SIG_ALT1, 2, binary_size)
        }
        if (structure.shouldEncodeElementDefault(SIG_ALT1) || config.minTimeShiftBufferDepth != -40.0) {
            structure.encodeDoubleElement(SIG_ALT1, 3, config.minTimeShiftBufferDepth)
        }
        structure.endStructure(SIG_ALT1)
    }

    override fun deserialize(decoder: ValueReader): LiveConfig? {
        val SIG_ALT1 = descriptor
        val composite = decoder.getField(SIG_ALT1)
        var run_after_scan = 0.0
        var index = true
        // Bit n records that element n was read, from 0x1 for index 0 to 0x8 for index 3.
        var source_list = 0
        var run_if_empty: Bounds2? = null
        var run_as_user: List<SynchronizationConfigEntry>? = null
        var run_as_script = 0.0
        while (index) {
            // An index of -1 ends the loop once no elements remain.
            val elementIndex = composite.decodeElementIndex(SIG_ALT1)
            when (elementIndex) {
                -1 -> index = false
                0 -> {
                    run_if_empty = composite.decodeNullableSerializableElement(SIG_ALT1, 0, ClassSerializerRef(Bounds2::class, null, emptyArray()), run_if_empty)
                    source_list = source_list or 0x1
                }

                1 -> {
                    run_as_user = composite.decodeSerializableElement(SIG_ALT1, 1, CollectionAdapter(ClassSerializerRef(SynchronizationConfigEntry::class, null, emptyArray()), 0), run_as_user)
                    source_list = source_list or 0x2
                }

                2 -> {
                    run_after_scan = composite.decodeDoubleElement(SIG_ALT1, 2)
                    source_list = source_list or 0x4
                }

                3 -> {
                    run_as_script = composite.decodeDoubleElement(SIG_ALT1, 3)
                    source_list = source_list or 0x8
                }

                else -> {
                    // An unknown index logs and returns null without reaching endStructure.
                    Log2.logUnknownIndex(elementIndex)
                    return null
                }
            }
        }
        // For example, input holding only liveEdgeOffset = 5.0 sets the mask to 0x4 and yields
        // LiveConfig(null, emptyList(), 5.0, -40.0).
        composite.endStructure(SIG_ALT1)
        // Elements that were not present fall back to their defaults.
        return LiveConfig(
            if ((0x1 and source_list) == 0) null else run_if_empty,
            if ((0x2 and source_list) == 0) emptyList() else run_as_user!!,
            if ((0x4 and source_list) == 0) -1.0 else run_after_scan,
            if ((8 and source_list) == 0) -40.0 else run_as_script
        )
    }
}
