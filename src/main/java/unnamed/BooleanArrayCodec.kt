/*
 * Encodes and decodes boolean arrays one element at a time. Decoding appends each value to a
 * growable BooleanArrayAccumulator, which toBuilder can seed from an existing array. The
 * descriptor supplies the element index context for both directions.
 */
package unnamed

class BooleanArrayCodec(serializer: ElementSerializer) : PrimitiveArrayCodec(serializer) {

    companion object {
        @JvmField
        val instance: BooleanArrayCodec = BooleanArrayCodec(BooleanValueSerializer)
    }

    override fun size(collection: Any?): Int {
        return (collection as BooleanArray).size
    }

    /**
     * Each decoded value goes at position count, and count then advances by one. ensureSpace runs
     * before the write so the buffer has room for that slot.
     */
    override fun decodeElement(decoder: ElementDecoder, index: Int, whole: Any?) {
        val wrapper = whole as BooleanArrayAccumulator
        val value = decoder.decodeBooleanElement(descriptor, index)
        PrimitiveArrayBuffer.ensureSpace(wrapper)
        wrapper.buffer[wrapper.count++] = value
    }

    override fun toBuilder(collection: Any?): Any {
        return BooleanArrayAccumulator().apply {
            this.buffer = collection as BooleanArray
            // Count starts at the seeded array's length, so the next decoded element follows the
            // existing values. For example, a 3-element array gets its next value at index 3.
            this.count = buffer.size
            this.ensureCapacity(10)
        }
    }

    override fun empty(): Any {
        return BooleanArray(0)
    }

    /**
     * Only the first size entries are written, each under its own index i.
     */
    override fun encodeValues(encoder: ElementEncoder, source: Any?, size: Int) {
        val array = source as BooleanArray
        var i = 0
        while (i < size) {
            encoder.encodeBooleanElement(descriptor, i, array[i])
            i++
        }
    }
}
