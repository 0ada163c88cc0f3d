/*
 * Value object grouping the app context, the request defaults, the lazily created memory and disk
 * caches and the component set, with equality and hashing over those fields.
 */
package unnamed

import android.content.Context

class Options(
    val application: Context,
    val defaults: RequestDefaults,
    val memoryCacheLazy: Lazy<Any>,
    val diskCacheLazy: Lazy<Any>,
    val componentRegistry: ComponentSet
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Options) return false

        if (application != other.application) return false
        if (defaults != other.defaults) return false
        // The caches are compared as Lazy holders, not by the values they create.
        if (memoryCacheLazy != other.memoryCacheLazy) return false
        if (diskCacheLazy != other.diskCacheLazy) return false
        if (Logger4.DEFAULT != Logger4.DEFAULT) return false

        if (componentRegistry != other.componentRegistry) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash over the fields in declaration order.
        var result = application.hashCode()
        result = 31 * result + defaults.hashCode()
        result = 31 * result + memoryCacheLazy.hashCode()
        result = 31 * result + diskCacheLazy.hashCode()
        result = 31 * result + Logger4.DEFAULT.hashCode()
        result = 31 * result + componentRegistry.hashCode()
        // The logger is always null and hashes as 0.
        result = 31 * result
        return result
    }

    override fun toString(): String {
        // Logger4.DEFAULT is printed under the eventListenerFactory label.
        return "Options(application=$application, defaults=$defaults, memoryCacheLazy=$memoryCacheLazy, diskCacheLazy=$diskCacheLazy, eventListenerFactory=${Logger4.DEFAULT}, componentRegistry=$componentRegistry, logger=null)"
    }


}
