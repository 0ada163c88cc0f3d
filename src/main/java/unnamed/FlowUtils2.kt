/*
 * Serializer helpers: one wraps a serializer in NullableWrapper unless its descriptor is already
 * nullable, and one forces StringValueSerializer to initialize.
 */
package unnamed

object FlowUtils2 {

    @JvmStatic
    fun wrapIfNeeded(serializer: ElementSerializer): ElementSerializer {
        return if (serializer.descriptor.isNullable) serializer else NullableWrapper(serializer)
    }

    @JvmStatic
    fun checkString(obj: String.Companion) {
        // Referencing the object forces its initialization
        StringValueSerializer
    }
}
