/*
 * Describes an enum for serialization: its kind is always EnumKind, and the per-element
 * descriptors are built lazily by a factory on first access. Two descriptors are equal when both
 * have enum kind and share a serial name and element names. The hash combines the same two parts,
 * and toString prints the name followed by the element names in parentheses.
 */
package unnamed

class SerialDescriptorImpl(name: String, elementsCount: Int) :
    PluginGeneratedSerialDescriptor(name, null, elementsCount) {
    override val kind: SerialKind = EnumKind

    /**
     * An index outside 0 until elementsCount throws an ArrayIndexOutOfBoundsException once the
     * array is built.
     */
    private val childDescriptors: Array<SerialDescriptor> by lazy(ChildDescriptorsFactory(elementsCount, name, this))

    override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any SerialDescriptor can be equal to this one, not only this class, as long as it has
        // enum kind, the same name and the same element names.
        if (other == null || other !is SerialDescriptor) return false
        if (other.kind !== EnumKind) return false
        if (serialName != other.serialName) return false
        if (elementNamesOf(this) != elementNamesOf(other)) return false
        return true
    }

    override fun hashCode(): Int {
        val nameHash = serialName.hashCode()
        val names = ElementNameIterator(this)
        var result = 1
        while (names.hasNext()) {
            val element = names.next()
            result = result * 31 + (element?.hashCode() ?: 0)
        }
        // With no elements the result stays 1, so the hash is the name's hash times 31 plus 1.
        return nameHash * 31 + result
    }

    override fun toString(): String {
        return ElementNames(this).joinToString(", ", "$serialName(", ")")
    }
}
