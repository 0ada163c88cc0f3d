/*
 * Immutable wrapper around a map of extra data, with a shared empty instance.
 */
package unnamed

public data class Extras(
    @JvmField public val data: Map<*, *>,
) {
    public companion object {
        @JvmField
        public val EMPTY: Extras = Extras(UriResolver.wrapMap(linkedMapOf<Any?, Any?>()))
    }
}
