/*
 * Holds a default instance, an info string and an object table, and decodes an integer flags word
 * from the start of info; getSyntax reads two bits of that word.
 */
package unnamed;

public final class RawMessageInfo3 {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo3(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // The flags are packed 13 bits per char; chars at or above 0xD800 mean more follow.
        char firstChar = info.charAt(0);
        if (firstChar < '\ud800') {
            flags = firstChar;
            return;
        }
        // For example, 0xD801 followed by 0x0002 gives 1 | 2 << 13 = 16385.
        int result = firstChar & 0x1fff;
        int index = 1;
        int shift = 13;
        char ch;
        while (true) {
            int nextIndex = index + 1;
            ch = info.charAt(index);
            if (ch < '\ud800') {
                break;
            }
            result |= (ch & 0x1fff) << shift;
            shift += 13;
            index = nextIndex;
        }
        flags = result | ch << shift;
    }

    public final int getSyntax() {
        int flags = this.flags;
        // Bit 0 wins over bit 2: flags 5 gives 1, flags 4 gives 3 and flags 0 gives 2.
        if ((flags & 1) != 0) {
            return 1;
        }
        if ((flags & 4) == 4) {
            return 3;
        }
        return 2;
    }
}
