/*
 * Read side of an open-addressing map from long keys to nullable values. A key's hash yields a
 * start index and a 7-bit fingerprint. get and containsKey compare that fingerprint against eight
 * metadata bytes at once, confirm candidates against the stored keys, and stop at a window holding
 * a chain-ending byte. equals, hashCode and toString walk the metadata groups and read keys and
 * values at occupied slots. All methods here only read the fields.
 */
package unnamed

private const val MSB: Long = -0x7f7f7f7f7f7f7f80
private const val ONES: Long = 0x0101010101010101

abstract class LongKeyedMap {

    // Number of entries.
    internal var _size = 0

    /**
     * The metadata vector contains metadata about the hash table.
     *
     * The content is arranged in groups of 8 entries, with each entry occupying 1 byte.
     */
    internal var metadata = longArrayOf()

    /**
     * The keys vector contains the keys associated with each entry in the hash table.
     */
    internal var keys = longArrayOf()

    /**
     * The values vector contains the values associated with each entry in the hash table.
     */
    internal var values = arrayOf<Any?>()

    // Used as a mask when wrapping slot indices.
    internal var capacity = 0

    operator fun get(key: Long): Any? {
        // Scrambles the key's hash; its low 7 bits become the fingerprint hash2, and the remaining
        // bits, masked by capacity, pick the first slot to probe.
        val hash0 = key.hashCode() * -862048943
        val hash1 = hash0 xor (hash0 shl 16)
        val hash2 = hash1 and 0x7f
        val mask = capacity
        var index: Int = (hash1 ushr 7) and mask
        var probeOffset = 0
        findInMap@ while (true) {
            val m = metadata
            val slot = index shr 3
            val shift = (index and 7) shl 3
            // Assembles the 8 metadata bytes starting at index from two adjacent longs. Long shl
            // uses only the low 6 bits of its count, so shl 64 would act as shl 0. The mask from
            // -(shift) shr 63 is 0 when shift is 0 and all ones otherwise, so the second word is
            // dropped only in the aligned case.
            val metaVector = (m[slot] ushr shift) or ((m[slot + 1] shl (64 - shift)) and (-(shift.toLong()) shr 63))
            // XOR with the fingerprint copied into every byte turns each matching byte into zero.
            val search = hash2 * ONES xor metaVector
            // Sets the high bit of every zero byte; a borrow can occasionally flag a non-matching
            // byte, which the key comparison below rejects.
            var matches = search.inv() and (search - ONES) and MSB
            matchScan@ while (matches != 0L) {
                // Trailing zeros shr 3 gives the byte position of the lowest candidate: a match in
                // byte 2 has its flag at bit 23, and 23 shr 3 is 2.
                val index2 = (index + (matches.countTrailingZeroBits() shr 3)) and mask
                val element = keys[index2]
                if (element != key) {
                    // Clears the lowest flag to move on to the next candidate in this window.
                    matches = (matches and (matches - 1));
                } else {
                    return values[index2]
                }
            }

            // A window holding a byte that passes this test ends the chain, so the key is absent;
            // get then returns null, just as it does for a key stored with a null value.
            if (metaVector and (metaVector.inv() shl 6) and MSB != 0L) {
                return null
            }
            // The step grows by 8 each round, so successive windows start 8, 16 and 24 slots
            // further on, wrapped by the capacity mask.
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    // Whether key has an entry, whatever its value
    private fun containsKey(key: Long): Boolean {
        // Mirrors get step for step; equals needs it because get cannot tell an absent key from
        // one mapped to null.
        val hash0 = key.hashCode() * -862048943
        val hash1 = hash0 xor (hash0 shl 16)
        val hash2 = hash1 and 0x7f
        val mask = capacity
        var index: Int = (hash1 ushr 7) and mask
        var probeOffset = 0
        findInMap@ while (true) {
            val m = metadata
            val slot = index shr 3
            val shift = (index and 7) shl 3
            val metaVector = (m[slot] ushr shift) or ((m[slot + 1] shl (64 - shift)) and (-(shift.toLong()) shr 63))
            val search = hash2 * ONES xor metaVector
            var matches = search.inv() and (search - ONES) and MSB
            matchScan@ while (matches != 0L) {
                val index2 = (index + (matches.countTrailingZeroBits() shr 3)) and mask
                val element = keys[index2]
                if (element != key) {
                    matches = (matches and (matches - 1));
                } else {
                    return true
                }
            }

            if (metaVector and (metaVector.inv() shl 6) and MSB != 0L) {
                return false
            }
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is LongKeyedMap) {
            if (other._size != _size) {
                return false
            }
            val k = keys
            val v = values
            val m = metadata
            var i = 0
            val lastGroup = m.size - 2
            if (lastGroup >= 0) {
                while (true) {
                    var cMetadata = m[i]
                    // A group is skipped only when every byte has its high bit set and its lowest
                    // bit clear, so none of its slots can hold an entry.
                    if ((((cMetadata.inv() shl 7) and cMetadata and MSB) != MSB)) {
                        val bitCount = 8 - ((lastGroup - i).inv() ushr 31)
                        for (b in 0 until bitCount) {
                            // A metadata byte below 0b10000000 marks an occupied slot; shifting
                            // cMetadata right by 8 after each byte brings the next byte into the
                            // low position.
                            if ((cMetadata and 0xFF) < 0b10000000) {
                                val index = (i shl 3) + b
                                val k1 = k[index]
                                // A null value requires other to hold the key explicitly with
                                // null, since other.get also returns null for missing keys.
                                if (v[index] == null) {
                                    if (other.get(k1) != null || !other.containsKey(k1)) {
                                        return false
                                    }
                                } else if (v[index] != other.get(k1)) {
                                    return false
                                }
                            }
                            cMetadata = cMetadata shr 8
                        }
                        if (bitCount != 8) {
                            break
                        }
                    }
                    if (i == lastGroup) {
                        break
                    }
                    i++
                }
            }
            return true
        }
        return false
    }

    final override fun hashCode(): Int {
        var h = 0
        val k = keys
        val v = values
        val m = metadata
        var i = 0
        val lastGroup = m.size - 2
        if (lastGroup >= 0) {
            while (true) {
                var cMetadata = m[i]
                if ((((cMetadata.inv() shl 7) and cMetadata and MSB) != MSB)) {
                    val bitCount = 8 - ((lastGroup - i).inv() ushr 31)
                    for (b in 0 until bitCount) {
                        if ((cMetadata and 0xFF) < 0b10000000) {
                            val index = (i shl 3) + b
                            val key = k[index]
                            // Each entry adds its key hash xor its value hash, with 0 for null;
                            // summing makes an entry's contribution independent of the slot it
                            // occupies.
                            h += (key.hashCode() xor (v[index]?.hashCode() ?: 0))
                        }
                        cMetadata = cMetadata shr 8
                    }
                    if (bitCount != 8) {
                        break
                    }
                }
                if (i == lastGroup) {
                    break
                }
                i++
            }
        }
        return h
    }

    final override fun toString(): String {
        if (_size == 0) {
            return "{}"
        }

        val s = StringBuilder()
        s.append('{')

        val k = keys
        val v = values
        val m = metadata
        var i = 0
        var count = 0
        val last = m.size - 2
        if (last >= 0) {
            while (true) {
                var cMetadata = m[i]
                if ((((cMetadata.inv() shl 7) and cMetadata and MSB) != MSB)) {
                    val bitCount = 8 - ((last - i).inv() ushr 31)
                    for (b in 0 until bitCount) {
                        if ((cMetadata and 0xFF) < 0b10000000) {
                            val index = (i shl 3) + b
                            val key = k[index]
                            // A value that is this map itself prints as (this), avoiding endless
                            // recursion through toString.
                            val value = v[index].let { if (it === this) "(this)" else it }
                            s.append(key).append("=").append(value)
                            count++
                            if (count < this._size) {
                                s.append(", ")
                            }
                        }
                        cMetadata = cMetadata shr 8
                    }
                    if (bitCount != 8) {
                        break
                    }
                }
                if (i == last) {
                    break
                }
                i++
            }
        }

        return s.append('}').toString()
    }
}
