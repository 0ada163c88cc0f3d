/*
 * Fills a descriptor builder for a sealed serializer in two passes. Mode 0 describes the outer
 * pair, and for the value element it builds a contextual descriptor whose elements come from a
 * second instance in mode 1.
 */
package unnamed

/**
 * Builds the descriptor of a sealed serializer: mode 0 adds the "type" and "value" elements,
 * any other mode adds one element per subclass serializer.
 */
class SealedDescriptorBuilder(val serializer: SealedSerializer, val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val builder = p1 as DescriptorBuilder
        when (mode) {
            0 -> {
                BuiltinSerializers.serializer(String.Companion)
                DescriptorBuilder.element(builder, "type", StringSerializer.descriptor)
                DescriptorBuilder.element(
                    builder, "value",
                    Descriptors.build(
                        "kotlinx.serialization.Sealed<" + serializer.baseClass.simpleName + ">",
                        SerialKinds.CONTEXTUAL,
                        arrayOf<Descriptor>(),
                        SealedDescriptorBuilder(serializer, 1)
                    )
                )
                // Annotations are set after both elements are added.
                builder.annotations = serializer.annotations
                return Unit
            }
            else -> {
                for (entry in serializer.subclassSerializers.entries) {
                    // Element names are the map keys, added in the map's iteration order; each key
                    // must be a String or the cast throws.
                    DescriptorBuilder.element(builder, entry.key as String, (entry.value as Serializer).descriptor())
                }
                return Unit
            }
        }
    }
}
