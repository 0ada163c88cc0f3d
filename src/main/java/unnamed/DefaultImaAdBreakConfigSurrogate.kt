/*
 * Holds one ad-break configuration as read by the serializer. The primary constructor takes the
 * six values directly. The secondary constructor also receives a bit mask of the fields that were
 * seen and reports through SerializationErrors unless all six bits are set. Equality and hashing
 * compare fallbackTags by content, and the companion lists a child serializer slot for each field.
 */
package unnamed

import java.util.Arrays

@SerializableModel
data class DefaultImaAdBreakConfigSurrogate(
  override val replaceContentDuration: Double?,
  val id: String,
  val fallbackTags: Array<AdBreakSource>,
  val adPosition: String,
  val skippableAfter: Double? = null,
  val adTag: AdBreakSource
) : AdBreakConfig {

  // All six fields must have been read.
  constructor(
    seenFields: Int,
    replaceContentDuration: Double?,
    id: String,
    fallbackTags: Array<AdBreakSource>,
    adPosition: String,
    skippableAfter: Double?,
    adTag: AdBreakSource
  ) : this(replaceContentDuration, id, fallbackTags, adPosition, skippableAfter, adTag) {
    // 0x3f is 63, the six low bits, one per field; a mask of 31, with one field absent, differs
    // from 63 and triggers the missing-field report.
    if (63 != (seenFields and 0x3f)) {
      SerializationErrors.throwMissingFields(seenFields, 63, DefaultImaAdBreakConfigSurrogateSerializer.descriptor)
    }
  }

  /**
   * Both interface properties throw whenever they are read; the actual values are held in
   * adPosition and adTag.
   */
  override val position: String
    get() = throw NullPointerException()

  override val tag: AdBreakSource
    get() = throw NullPointerException()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DefaultImaAdBreakConfigSurrogate) return false
    if (replaceContentDuration != other.replaceContentDuration) return false
    if (id != other.id) return false
    // contentEquals compares element by element, so separate arrays with equal items still match;
    // contentHashCode below keeps hashing consistent with this.
    if (!fallbackTags.contentEquals(other.fallbackTags)) return false
    if (adPosition != other.adPosition) return false
    if (skippableAfter != other.skippableAfter) return false
    if (adTag != other.adTag) return false

    return true
  }

  override fun hashCode(): Int {
    var result = replaceContentDuration?.hashCode() ?: 0
    result = 31 * result + id.hashCode()
    result = 31 * result + fallbackTags.contentHashCode()
    result = 31 * result + adPosition.hashCode()
    result = 31 * result + (skippableAfter?.hashCode() ?: 0)
    result = 31 * result + adTag.hashCode()
    return result
  }

  override fun toString(): String {
    return "DefaultImaAdBreakConfigSurrogate(replaceContentDuration=$replaceContentDuration, id=$id, fallbackTags=" +
      Arrays.toString(fallbackTags) + ", position=$adPosition, skippableAfter=$skippableAfter, tag=$adTag)"
  }

  companion object {
    /**
     * Slots follow constructor field order: slot 2 (fallbackTags) gets an array serializer of
     * contextually resolved AdBreakSource, slot 5 (adTag) gets a contextual one, and the other
     * slots hold null.
     */
    @JvmField
    val childSerializers = arrayOf<TypeSerializer<*>?>(
      null,
      null,
      ArrayTypeSerializer(
        AdBreakSource::class,
        ContextualTypeSerializer(AdBreakSource::class, null, arrayOf<TypeSerializer<*>>())
      ),
      null,
      null,
      ContextualTypeSerializer(AdBreakSource::class, null, arrayOf<TypeSerializer<*>>())
    )
  }
}
