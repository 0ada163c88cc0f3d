/*
 * Set of int keys kept with open addressing, using a separate control array with one byte per slot
 * and eight bytes packed into each long. contains hashes the key, takes the low 7 bits as a tag
 * and the higher bits as a start slot, then scans eight control bytes at a time for matching tags
 * and checks keys only at those candidates. equals, hashCode and toString walk the control words
 * group by group and visit only full slots, which are those whose control byte has its high bit
 * clear.
 */
package unnamed;

public abstract class PackedIntSet {
    public long[] control;
    public int[] keys;
    public int mask;
    public int size;

    public final boolean contains(int i) {
        // The key is multiplied by a fixed constant and then xored with itself shifted left by 16,
        // which spreads low bits upward.
        int hash = Integer.hashCode(i) * -862048943;
        int mixed = hash ^ hash << 16;
        // The tag is 0 to 127, so its high bit is never set, just like a full slot's control byte.
        // For example, mixed = 901 gives tag 5 and start index 7 & mask.
        int tag = mixed & 0x7f;
        int mask = this.mask;
        int index = mixed >>> 7 & mask;
        int probeOffset = 0;
        while (true) {
            long[] control = this.control;
            // word and shift locate index's control byte; for example, index 11 gives word 1 and
            // shift 24.
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long low = control[word] >>> shift;
            // eight control bytes starting at index, read across two words
            long group = control[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Multiplying the tag by this constant copies it into all eight bytes, so the xor is
            // zero exactly in the bytes that equal the tag. The next line sets the high bit of
            // candidate bytes, and the key comparison below settles each candidate.
            long compared = tag * 72340172838076673L ^ group;
            long matches = ~compared & compared - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int found;
                if (matches != 0L) {
                    // The trailing-zero count divided by 8 is the byte offset in the group. For
                    // example, bit 23 gives offset 2, so the slot is index + 2 wrapped by mask.
                    found = (Long.numberOfTrailingZeros(matches) >> 3) + index & mask;
                    if (keys[found] != i) {
                        // Clears the lowest flagged byte so that the next candidate is tried.
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    // keep probing while the group has no empty slot
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        // The offset grows by 8 each round, so the start moves in growing steps;
                        // with start 5 and mask 63 it probes groups at 5, 13, 29, 53 and then 21.
                        probeOffset += 8;
                        index = index + probeOffset & mask;
                        break;
                    }
                    // A group with an empty slot ends the search, so the key is absent and
                    // contains returns false.
                    found = -1;
                }
                return found >= 0;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PackedIntSet)) {
            return false;
        }
        PackedIntSet other = (PackedIntSet) obj;
        // Equal sizes together with every key of this set being found in other make the sets
        // equal, whatever their slot layouts.
        if (other.size != size) {
            return false;
        }
        int[] keys = this.keys;
        long[] control = this.control;
        // Groups 0 through lastIndex are scanned, and the final control word is never read as a
        // group of its own. With fewer than two words, nothing is scanned and sizes alone decide.
        int lastIndex = control.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = control[groupIndex];
                // skip groups whose slots are all empty or deleted
                if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                    // For groups before lastIndex, groupIndex - lastIndex is negative, so the term
                    // is 0 and 8 slots are checked. At lastIndex the term is 1, so 7 slots are
                    // checked and the loop then ends.
                    int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // a full slot has the high bit of its control byte clear
                        if ((0xffL & group) < 128L && !other.contains(keys[(groupIndex << 3) + slot])) {
                            return false;
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (groupIndex == lastIndex) {
                    return true;
                }
                groupIndex++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int[] keys = this.keys;
        long[] control = this.control;
        int lastIndex = control.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            int hash = 0;
            while (true) {
                long group = control[groupIndex];
                if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                    int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & group) < 128L) {
                            // The hash is the wrapping sum of the keys, because Integer.hashCode
                            // returns the value itself. It does not depend on order, so equal sets
                            // agree; for example, {1, 2, 3} gives 6.
                            hash = Integer.hashCode(keys[(groupIndex << 3) + slot]) + hash;
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        return hash;
                    }
                }
                if (groupIndex == lastIndex) {
                    return hash;
                }
                groupIndex++;
            }
        }
        // With fewer than two control words, there are no groups and the hash is 0.
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) "[");
        int[] keys = this.keys;
        long[] control = this.control;
        int lastIndex = control.length - 2;
        if (lastIndex >= 0) {
            int groupIndex = 0;
            int count = 0;
            while (true) {
                long group = control[groupIndex];
                if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                    int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & group) < 128L) {
                            int key = keys[(groupIndex << 3) + slot];
                            if (count == -1) {
                                builder.append((CharSequence) "...");
                                return builder.toString();
                            }
                            // A comma precedes every key but the first, and keys appear in slot
                            // order, not sorted; for example, [4, 9] or [9, 4].
                            if (count != 0) {
                                builder.append((CharSequence) ", ");
                            }
                            builder.append(key);
                            count++;
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    break;
                }
                groupIndex++;
            }
        }
        builder.append((CharSequence) "]");
        return builder.toString();
    }
}
