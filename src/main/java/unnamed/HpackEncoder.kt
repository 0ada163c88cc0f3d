/*
 * Encodes header lists into HPACK form on sink. encode looks each header up in the static table,
 * then in the dynamic table, and writes an indexed or a literal representation. Literals with
 * incremental indexing go through addEntry, which evicts the oldest entries to stay within
 * maxTableSize. writeString and writeInteger produce the string and prefixed-integer forms used by
 * every representation. Table state persists across encode calls, so blocks must be encoded in the
 * order the peer decodes them.
 */
package unnamed

import java.util.ArrayList

class HpackEncoder(val sink: Buffer2) {

    var sizeUpdatePending = false
    var smallestSizeUpdate = Int.MAX_VALUE
    var maxTableSize = 4096

    /** Raw reference to the backing array of headers. */
    var dynamicTable = arrayOfNulls<HeaderEntry>(8)
    /**
     * Entries fill the array from the end downward: head is the next free slot, head + 1 holds the
     * newest entry and the last slot holds the oldest.
     */
    var head = dynamicTable.size - 1
    /** Number of header entries in the table. */
    var entryCount = 0
    /** Size of the table in bytes, in terms of the HPACK table size definition. */
    var tableSize = 0

    /**
     * This does not use "never indexed" semantics for sensitive headers.
     */
    fun encode(headerBlock: ArrayList<HeaderEntry>) {

        // A lower intermediate limit is sent first, then maxTableSize. With smallest 1024 and max
        // 4096, 1024 and then 4096 are written, each with the 001xxxxx prefix.
        if (sizeUpdatePending) {
            if (smallestSizeUpdate < maxTableSize) {
                writeInteger(smallestSizeUpdate, 31, 32)
            }
            sizeUpdatePending = false
            smallestSizeUpdate = Int.MAX_VALUE
            writeInteger(maxTableSize, 31, 32)
        }

        for (i in 0 until headerBlock.size) {
            val header = headerBlock[i]
            val name = header.name.toAsciiLowercase()
            val value = header.value
            var headerIndex = -1
            var headerNameIndex = -1
            val staticIndex = HpackTables.STATIC_TABLE_INDEX[name]
            if (staticIndex != null) {
                // Static indices are stored zero-based, while HPACK numbers entries from 1.
                headerNameIndex = staticIndex + 1
                if (2 <= headerNameIndex && headerNameIndex < 8) {
                    // Only the first static entries are checked for a full name and value match.
                    if (HpackTables.STATIC_TABLE[staticIndex].value == value) {
                        headerIndex = headerNameIndex
                    } else if (HpackTables.STATIC_TABLE[headerNameIndex].value == value) {
                        headerIndex = headerNameIndex + 1
                    }
                }
            }
            if (headerIndex == -1) {
                for (j in head + 1 until dynamicTable.size) {
                    if (dynamicTable[j]!!.name == name) {
                        if (dynamicTable[j]!!.value == value) {
                            // The newest entry, at head + 1, maps to STATIC_TABLE.size + 1, and
                            // each older entry adds one.
                            headerIndex = j - head + HpackTables.STATIC_TABLE.size
                            break
                        } else if (headerNameIndex == -1) {
                            headerNameIndex = j - head + HpackTables.STATIC_TABLE.size
                        }
                    }
                }
            }
            when {
                headerIndex != -1 -> {
                    writeInteger(headerIndex, 127, 0x80)
                }
                headerNameIndex == -1 -> {
                    // 0x40 with index 0 is a literal with a new name; the header is then added to
                    // the table.
                    sink.writeByte(0x40)
                    writeString(name)
                    writeString(value)
                    addEntry(header)
                }
                // Other pseudo-headers are written without indexing and never enter the dynamic
                // table.
                name.startsWith(HeaderEntry.PSEUDO_PREFIX) && name != HeaderEntry.RESPONSE_STATUS -> {
                    writeInteger(headerNameIndex, 15, 0)
                    writeString(value)
                }
                else -> {
                    writeInteger(headerNameIndex, 63, 64)
                    writeString(value)
                    addEntry(header)
                }
            }
        }
    }

    /** Drops the oldest entries until at least [bytesToRecover] bytes are freed. */
    fun evict(bytesToRecover: Int) {
        var remaining = bytesToRecover
        if (remaining > 0) {
            var j = dynamicTable.size - 1
            var entriesToEvict = 0
            while (j >= head && remaining > 0) {
                remaining -= dynamicTable[j]!!.size
                tableSize -= dynamicTable[j]!!.size
                entryCount--
                entriesToEvict++
                j--
            }
            // Survivors shift toward the end by the number evicted, and the freed slots are
            // nulled, so the live range stays contiguous.
            System.arraycopy(dynamicTable, head + 1, dynamicTable, head + 1 + entriesToEvict, entryCount)
            dynamicTable.fill(null, head + 1, head + 1 + entriesToEvict)
            head += entriesToEvict
        }
    }

    fun addEntry(entry: HeaderEntry) {
        val delta = entry.size
        if (delta > maxTableSize) {
            dynamicTable.fill(null)
            head = dynamicTable.size - 1
            entryCount = 0
            tableSize = 0
            return
        }
        // With tableSize 4000, delta 200 and max 4096, at least 104 bytes are freed. A request of
        // zero or less evicts nothing.
        evict(tableSize + delta - maxTableSize)
        if (entryCount + 1 > dynamicTable.size) {
            val newTable = arrayOfNulls<HeaderEntry>(dynamicTable.size * 2)
            // Doubling moves the old entries into the upper half, so head becomes the old size
            // minus one.
            System.arraycopy(dynamicTable, 0, newTable, dynamicTable.size, dynamicTable.size)
            head = dynamicTable.size - 1
            dynamicTable = newTable
        }
        dynamicTable[head--] = entry
        entryCount++
        tableSize += delta
    }

    fun writeString(value: ByteString) {
        val size = value.size

        // Counts the total code bits. Bytes round up, so 13 bits need (13 + 7) shr 3 = 2 bytes.
        var huffmanLength = 0L
        for (i in 0 until size) {
            val bval: Int = value[i].toInt() and 0xFF
            val nbits: Int = HuffmanTables.HUFFMAN_CODE_LENGTHS[bval].toInt()
            huffmanLength += nbits
        }

        // Huffman coding is used only when it is shorter than the raw bytes.
        val huffmanBytesSize = ((huffmanLength + 7) shr 3).toInt()
        if (huffmanBytesSize >= size) {
            writeInteger(size, 127, 0)
            sink.write(value)
        } else {
            val huffmanBuffer = Buffer2()

            var i = 0
            // j gathers code bits and k counts the bits not yet written; each full byte is taken
            // from the top of those k bits.
            var j = 0L
            var k = 0
            while (i < size) {
                val bval: Int = value[i].toInt() and 0xFF
                val code: Int = HuffmanTables.HUFFMAN_CODES[bval]
                val nbits: Int = HuffmanTables.HUFFMAN_CODE_LENGTHS[bval].toInt()
                j = j shl nbits
                j = j or code.toLong()
                k += nbits
                while (k >= 8) {
                    k -= 8
                    huffmanBuffer.writeByte((j shr k).toInt())
                }
                i++
            }

            // Pad the last byte with the most significant bits of the EOS symbol.
            if (k > 0) {
                // With k = 3, j shifts left by 5, and 255 shr 3 = 31 sets the five low bits.
                huffmanBuffer.writeByte(((j shl (8 - k)) or (((255).toULong() shr k).toLong())).toInt())
            }

            val buf = huffmanBuffer.readByteString(huffmanBuffer.size)

            // The high bit marks Huffman data; the length counts encoded bytes, not the original
            // ones.
            writeInteger(buf.size, 127, 128)
            sink.write(buf)
        }
    }

    /**
     * Values below prefixMask fit in the first byte. Otherwise the prefix is all ones and the rest
     * follows in 7-bit groups, lowest first, with the high bit meaning more follow. For example,
     * 1337 with mask 31 and bits 0 writes 31, 154, 10.
     */
    fun writeInteger(value: Int, prefixMask: Int, bits: Int) {
        when {
            value < prefixMask -> {
                sink.writeByte(bits or value)
            }
            else -> {
                sink.writeByte(bits or prefixMask)
                var value: Int = value - prefixMask
                while (value >= 0x80) {
                    sink.writeByte(value and 0x7f or 0x80)
                    value = value ushr 7
                }
                sink.writeByte(value)
            }
        }
    }
}
