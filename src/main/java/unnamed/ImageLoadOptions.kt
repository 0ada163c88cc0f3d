/*
 * Holds the settings for one image load: context, size, scale, precision, disk cache key, file
 * system, three cache policies and extras. It gives these settings value semantics, so two option
 * sets compare equal only when all ten properties are equal.
 */
package unnamed

import android.content.Context

internal class ImageLoadOptions(
    val context: Context,
    val size: ImageSize,
    val scale: ImageScale,
    val precision: PrecisionMode,
    val diskCacheKey: String?,
    val fileSystem: FileSystem,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
    val extras: Extras
) {
    /**
     * Properties are compared in declaration order, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLoadOptions) return false

        if (context != other.context) return false
        if (size != other.size) return false
        if (scale != other.scale) return false
        if (precision != other.precision) return false
        if (diskCacheKey != other.diskCacheKey) return false
        if (fileSystem != other.fileSystem) return false
        if (memoryCachePolicy != other.memoryCachePolicy) return false
        if (diskCachePolicy != other.diskCachePolicy) return false
        if (networkCachePolicy != other.networkCachePolicy) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash folds each property in declaration order as result = 31 * result + hash; for
        // three hashes h1, h2, h3 that gives (h1 * 31 + h2) * 31 + h3.
        var result = context.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + precision.hashCode()
        // A null diskCacheKey adds 0 at this step.
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + fileSystem.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        // extras contributes the hash of its data property, not the hash of the extras object
        // itself.
        result = 31 * result + extras.data.hashCode()
        return result
    }

    override fun toString(): String {
        return "Options(context=$context, size=$size, scale=$scale, precision=$precision, " +
            "diskCacheKey=$diskCacheKey, fileSystem=$fileSystem, memoryCachePolicy=$memoryCachePolicy, " +
            "diskCachePolicy=$diskCachePolicy, networkCachePolicy=$networkCachePolicy, extras=$extras)"
    }
}
