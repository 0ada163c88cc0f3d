/*
 * Pairs raw DRM bytes with a Type tag and compares instances by byte content.
 */
package com.bitmovin.player.model.drm

internal data class DrmData(
        val data: ByteArray,
        val type: Type
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DrmData

        // contentEquals is needed because default array equality compares references.
        if (!data.contentEquals(other.data)) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    enum class Type {
        PSSH_BOX,
    }
}
