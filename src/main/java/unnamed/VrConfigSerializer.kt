/*
 * Serializes MapPosition as a six-element structure and writes an element only when it differs
 * from its default or the encoder asks for defaults. deserialize records each decoded index in a
 * bitmask and fills every missing element with the same default, so omitted values come back
 * unchanged.
 */
package unnamed

object VrConfigSerializer : ValueSerializer<MapPosition>
{
	/**
	 * Indices 0 to 5 map to contentType, stereo, startPosition,
	 * viewingDirectionChangeEventInterval, viewingDirectionChangeThreshold and viewingWindow, and
	 * both methods use the same indices.
	 */
	override val descriptor: ElementDescriptor = ResourceUtils.createDrmSession("com.bitmovin.player.api.vr.VrConfig", null, 6, "contentType", true)
		.apply {
			addElement("stereo",true)
			addElement("startPosition", true)
			addElement("viewingDirectionChangeEventInterval", true)
			addElement("viewingDirectionChangeThreshold",true)
			addElement("viewingWindow", true)
		}

	override fun serialize(encoder: Encoder3, value: MapPosition) {
		val bq = value
		val f = bq.viewingWindow
		val e = bq.viewingDirectionChangeThreshold
		val d = bq.viewingDirectionChangeEventInterval
		val c = bq.startPosition
		val b = bq.stereo
		val a = bq.contentType
		val b1 = descriptor
		val sx = encoder
		val sx1 = sx.beginStructure(b1)

		if (sx1.shouldEncodeDefaults(b1) || a != StereoMode.None) {
			sx1.encodeSerializableElement(b1, 0, StereoMode.Companion.serializer(), a)
		}

		if (sx1.shouldEncodeDefaults(b1) || b) {
			sx1.encodeBooleanElement(b1, 1, b)
		}

		// Double.compareTo treats -0.0 and NaN as different from 0.0, so those values are written;
		// for example, a threshold of 5.0 is omitted, while 3.0 is written at index 4.
		if (sx1.shouldEncodeDefaults(b1) || c.compareTo(0.0) != 0) {
			sx1.encodeDoubleElement(b1, 2, c)
		}

		if (sx1.shouldEncodeDefaults(b1) || d.compareTo(0.25) != 0) {
			sx1.encodeDoubleElement(b1, 3, d)
		}

		if (sx1.shouldEncodeDefaults(b1) || e.compareTo(5.0) != 0) {
			sx1.encodeDoubleElement(b1, 4, e)
		}

		if (sx1.shouldEncodeDefaults(b1) || !(f == Bounds())) {
			sx1.encodeNullableSerializableElement(b1, 5, ClassSerializerRef(Bounds::class, null, emptyArray()), f)
		}

		sx1.endStructure(b1)
	}

	override fun deserialize(decoder: ValueReader): MapPosition? {
		val b = this.descriptor
		var eq:StereoMode? = null
		var z1 = false
		var d = 0.0
		var d1 = 0.0
		var d2 = 0.0
		var gq:Bounds? = null
		val iq = decoder.beginStructure(b)
		var i = 0
		var i1 = 1

		// Loops until decodeElementIndex returns -1; indices 0 to 5 set bits 1, 2, 4, 8, 16 and 32
		// in i.
		while (i1 != 0) {
            val decelIndex = iq.decodeElementIndex(b)
            when (decelIndex) {
                -1 -> {
                    i1 = 0
                }
                0 -> {
                    eq = iq.decodeSerializableElement(b, 0, StereoMode.Companion.serializer(), eq) as StereoMode?
                    i = i or 1
                }
                1 -> {
                    z1 = iq.decodeBooleanElement(b, 1)
                    i = i or 2
                }
                2 -> {
                    d = iq.decodeDoubleElement(b, 2)
                    i = i or 4
                }
                3 -> {
                    d1 = iq.decodeDoubleElement(b, 3)
                    i = i or 8
                }
                4 -> {
                    d2 = iq.decodeDoubleElement(b, 4)
                    i = i or 16
                }
                5 -> {
                    gq = iq.decodeNullableSerializableElement(b, 5, ClassSerializerRef(Bounds::class, null, emptyArray()), gq) as Bounds?
                    i = i or 32
                }
                else -> {
                    // An unknown index ends decoding with null, without calling endStructure.
                    SerializationErrors.unknownElementIndex(decelIndex)
                    return null
                }
            }
        }

		iq.endStructure(b)
		// If only stereo and viewingWindow arrive, i is 34, so contentType becomes None,
		// startPosition 0.0, the interval 0.25 and the threshold 5.0.
		var eq1:StereoMode? = if (((i and 1) == 0)) StereoMode.None else eq

		val z2 = if (((i and 2) == 0)) false else z1
		val d3 = if (((i and 4) == 0)) 0.0 else d
		val d4 = if (((i and 8) == 0)) 0.25 else d1
		val d5 = if (((i and 16) == 0)) 5.0 else d2
		val gq1: Bounds? =  if (((i and 32) == 0)) Bounds() else gq

		return MapPosition(
			eq1,
			z2,
			d3,
			d4,
			d5,
			gq1
		)
	}
}
