package com.bitmovin.player.offline

import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.ParcelUtil

/**
 * Helper to serialize and deserialize [OfflineContent].
 */
object CompatibilityHelper {

    /**
     * Flag selecting the Parcelable method to serialize and deserialize the data.
     */
    const val PARCELABLE_ACTION_DATA = 0x10

    /**
     * Deserializes [OfflineContent] from the specified [data].
     *
     * @param data The data representing a serialized instance of [OfflineContent].
     * @param flags The flags identifying the method of deserialization.
     * @return The deserialized [OfflineContent].
     *
     */
    @JvmStatic
    fun deserializeOfflineContent(data: ByteArray?, flags: Int): OfflineContent? {
        // A null input yields null rather than an exception.
        if (data == null) {
            return null
        }

        // Only the exact value PARCELABLE_ACTION_DATA selects Parcel unmarshalling. Any other
        // flags, including 0, read the bytes as UTF-8 JSON. Reading must use the flags that were
        // used for writing.
        return if (flags == PARCELABLE_ACTION_DATA) ParcelUtil.unmarshall(data, OfflineContent.CREATOR)
        else JsonConverter.getInstance().fromJson(String(data), OfflineContent::class.java)
    }

    /**
     * Serializes [OfflineContent].
     *
     * @param offlineContent The content to be serialized.
     * @param flags The flags identifying the method of serialization.
     * @return The data representing a serialized instance of [OfflineContent].
     */
    @JvmStatic
    fun serializeOfflineContent(offlineContent: OfflineContent?, flags: Int): ByteArray {
        // This mirrors deserializeOfflineContent. The JSON text is encoded as UTF-8, matching
        // String(data) on the read side.
        return if (flags == PARCELABLE_ACTION_DATA) ParcelUtil.marshall(offlineContent)
        else JsonConverter.getInstance().toJson(offlineContent).toByteArray()
    }
}
