/*
 * Encodes and decodes PlaybackConfig as a structure of eleven elements, indexed 0 to 10 in the
 * order they are registered in init. serialize omits an element equal to its default unless the
 * output asks for defaults, and deserialize fills every element that never arrived with that same
 * default, so both sides must agree on each default. The defaults are false for five booleans,
 * true for timeShift, fixed codec lists for video and audio, SeekMode.Exact for the seek mode and
 * MediaFilter.Loose for both filters.
 */
package unnamed

object PlaybackConfigSerializer : KSerializer2<PlaybackConfig> {
    @JvmField
    val descriptor: wi4

    init {
        // The factory call declares 11 elements and adds autoplay as the first one, and each j
        // call appends the next name, so this order fixes the indices used by serialize and
        // deserialize.
        val newDescriptor = DescriptorFactory.createDescriptor("com.bitmovin.player.api.PlaybackConfig", null, 11, "autoplay", true)
        newDescriptor.j("muted", true)
        newDescriptor.j("timeShift", true)
        newDescriptor.j("videoCodecPriority", true)
        newDescriptor.j("audioCodecPriority", true)
        newDescriptor.j("tunneledPlaybackEnabled", true)
        newDescriptor.j("seekMode", true)
        newDescriptor.j("audioFilter", true)
        newDescriptor.j("videoFilter", true)
        newDescriptor.j("handleAudioFocus", true)
        newDescriptor.j("handleAudioBecomingNoisy", true)
        descriptor = newDescriptor
    }

    override fun serialize(encoder: EncodeWriter, value: PlaybackConfig) {
        val input = value

        val descriptor: wi4 = this.descriptor

        val output = encoder.beginStructure(descriptor)

        // The output is asked once per element; when it answers false, an element is written only
        // if it differs from its default. For example, autoplay false is omitted and autoplay true
        // is written at index 0.
        val defaultEncoded =
            output.shouldEncodeElementDefault(descriptor)
        if (defaultEncoded || input.a) output.encodeBooleanElement(descriptor, index = 0, value = input.a)

        val defaultEncoded2 =
            output.shouldEncodeElementDefault(descriptor)
        if (defaultEncoded2 || input.b) output.encodeBooleanElement(descriptor, index = 1, value = input.b)

        val defaultEncoded3 =
            output.shouldEncodeElementDefault(descriptor)
        // timeShift defaults to true, so the test is inverted here: it is written only when false
        // unless defaults are requested.
        if (defaultEncoded3 || !input.c) output.encodeBooleanElement(descriptor, index = 2, value = input.c)

        val defaultEncoded4 =
            output.shouldEncodeElementDefault(descriptor)
        // The list is compared by content and order with the default, so the same codecs in
        // another order, such as avc first, count as different and are written.
        if (defaultEncoded4 || input.d != listOf("av1", "hevc", "hvc", "vp9", "avc")) output.encodeSerializableElement(
            descriptor,
            index = 3,
            serializer = ListHolder(yx5.a, 0),
            value = input.d
        )

        val defaultEncoded5 =
            output.shouldEncodeElementDefault(descriptor)
        // The audio priority follows the same rule with its own default list.
        if (defaultEncoded5 || input.e != listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")) output.encodeSerializableElement(
            descriptor,
            index = 4,
            serializer = ListHolder(yx5.a, 0),
            value = input.e
        )

        val defaultEncoded6 =
            output.shouldEncodeElementDefault(descriptor)
        if (defaultEncoded6 || input.f) output.encodeBooleanElement(
            descriptor,
            index = 5,
            value = input.f
        )

        val defaultEncoded7 =
            output.shouldEncodeElementDefault(descriptor)
        // Enum elements go through an EnumCodec built from the enum's serial name and all its
        // constants; Exact is the value that gets skipped.
        if (defaultEncoded7 || input.g != SeekMode.Exact) output.encodeSerializableElement(
            descriptor,
            index = 6,
            serializer = EnumCodec("com.bitmovin.player.api.SeekMode", SeekMode.values()),
            value = input.g
        )

        val defaultEncoded8 =
            output.shouldEncodeElementDefault(descriptor)
        // Both filters share the same codec and the Loose default; index 7 is the audio filter and
        // index 8 the video filter, matching the descriptor order.
        if (defaultEncoded8 || input.h != MediaFilter.Loose) output.encodeSerializableElement(
            descriptor,
            index = 7,
            serializer = EnumCodec("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
            value = input.h
        )

        val defaultEncoded9 =
            output.shouldEncodeElementDefault(descriptor)
        if (defaultEncoded9 || input.i != MediaFilter.Loose) output.encodeSerializableElement(
            descriptor,
            index = 8,
            serializer = EnumCodec("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
            value = input.i
        )

        val defaultEncoded10 =
            output.shouldEncodeElementDefault(descriptor)
        // Indices 9 and 10 are the audio-focus and becoming-noisy flags, both false by default and
        // so written only when true.
        if (defaultEncoded10 || input.j) output.encodeBooleanElement(
            descriptor,
            index = 9,
            value = input.j
        )

        val defaultEncoded11 =
            output.shouldEncodeElementDefault(descriptor)
        if (defaultEncoded11 || input.k) output.encodeBooleanElement(
            descriptor,
            index = 10,
            value = input.k
        )

        output.endStructure(descriptor)
    }

    override fun getDescriptor(): AnnotatedDescriptor {
        return descriptor
    }

    /**
     * Reads elements in whatever order the input gives them until the index is -1, records each
     * one read as a bit in seen1, then builds the config from the read value where the bit is set
     * and from the default where it is not.
     */
    override fun deserialize(decoder: DecodeReader): PlaybackConfig {
        var audioCodecPriority: List<String>? = null
        var videoCodecPriority: List<String>? = null
        var videoFilter: MediaFilter? = null
        var audioFilter: MediaFilter? = null
        var seekMode: SeekMode? = null
        var tunneledPlaybackEnabled = false
        var muted = false
        var timeShift = false
        var autoplay = false
        var handleAudioFocus = false
        var handleAudioBecomingNoisy = false
        // Bit n marks index n as read. For example, reading only muted and seekMode gives 0x2 or
        // 0x40 = 0x42, and every other field takes its default.
        var seen1 = 0
        var done = false

        val descriptor: wi4 = this.descriptor

        val input = decoder.beginStructure(descriptor)

        while (!done) {
            val idx = input.decodeElementIndex(descriptor)
            // Any index outside -1 to 10 goes to ErrorReporter2.throwUnknownField.
            when (idx) {
                -1 -> done = true
                0 -> {
                    autoplay = input.decodeBooleanElement(descriptor, index = 0)
                    seen1 = seen1 or 0x1
                }
                1 -> {
                    muted = input.decodeBooleanElement(descriptor, index = 1)
                    seen1 = seen1 or 0x2
                }
                2 -> {
                    timeShift = input.decodeBooleanElement(descriptor, index = 2)
                    seen1 = seen1 or 0x4
                }
                3 -> {
                    // A value already read for index 3 is passed back as previousValue when the
                    // index repeats.
                    videoCodecPriority = input.decodeSerializableElement<Any>(
                        descriptor,
                        index = 3,
                        deserializer = ListHolder(yx5.a, 0),
                        previousValue = videoCodecPriority
                    ) as List<String>?
                    seen1 = seen1 or 0x8
                }
                4 -> {
                    audioCodecPriority = input.decodeSerializableElement<Any>(
                        descriptor,
                        index = 4,
                        deserializer = ListHolder(yx5.a, 0),
                        previousValue = audioCodecPriority
                    ) as List<String>?
                    seen1 = seen1 or 0x10
                }
                5 -> {
                    tunneledPlaybackEnabled = input.decodeBooleanElement(descriptor, index = 5)
                    seen1 = seen1 or 0x20
                }
                6 -> {
                    seekMode = input.decodeSerializableElement<Any>(
                        descriptor,
                        index = 6,
                        deserializer = EnumCodec("com.bitmovin.player.api.SeekMode", SeekMode.values()),
                        previousValue = seekMode
                    ) as SeekMode?
                    seen1 = seen1 or 0x40
                }
                7 -> {
                    audioFilter = input.decodeSerializableElement<Any>(
                        descriptor,
                        index = 7,
                        deserializer = EnumCodec("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                        previousValue = audioFilter
                    ) as MediaFilter?
                    seen1 = seen1 or 0x80
                }
                8 -> {
                    videoFilter = input.decodeSerializableElement<Any>(
                        descriptor,
                        index = 8,
                        deserializer = EnumCodec("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()),
                        previousValue = videoFilter
                    ) as MediaFilter?
                    seen1 = seen1 or 0x100
                }
                9 -> {
                    handleAudioFocus = input.decodeBooleanElement(descriptor, index = 9)
                    seen1 = seen1 or 0x200
                }
                10 -> {
                    handleAudioBecomingNoisy = input.decodeBooleanElement(descriptor, index = 10)
                    seen1 = seen1 or 0x400
                }
                else -> ErrorReporter2.throwUnknownField(idx)
            }
        }

        input.endStructure(descriptor)

        // A set bit means the matching variable was assigned in the loop, and for the list and
        // enum fields, !! then requires that decoded value to be non-null.
        return PlaybackConfig(
            if (seen1 and 0x1 == 0) false else autoplay,
            if (seen1 and 0x2 == 0) false else muted,
            if (seen1 and 0x4 == 0) true else timeShift,
            if (seen1 and 0x8 == 0) listOf("av1", "hevc", "hvc", "vp9", "avc") else videoCodecPriority!!,
            if (seen1 and 0x10 == 0) listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40") else audioCodecPriority!!,
            if (seen1 and 0x20 == 0) false else tunneledPlaybackEnabled,
            if (seen1 and 0x40 == 0) SeekMode.Exact else seekMode!!,
            if (seen1 and 0x80 == 0) MediaFilter.Loose else audioFilter!!,
            if (seen1 and 0x100 == 0) MediaFilter.Loose else videoFilter!!,
            if (seen1 and 0x200 == 0) false else handleAudioFocus,
            if (seen1 and 0x400 == 0) false else handleAudioBecomingNoisy
        )
    }
}
