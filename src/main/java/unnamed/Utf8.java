/*
 * Counts the UTF-8 encoded length of a string and packs a trailing partial sequence of 1 to 3
 * bytes into an int, returning -1 when a byte is out of range. A static implementation is chosen
 * once, at class load, from the Unsafe capabilities and whether the runtime is Android.
 */
package unnamed;

public abstract class Utf8 {
    public static final CombineFlows FAST_IMPL;

    static {
        CombineFlows impl;
        // Implementation 1 needs both Unsafe array and buffer operations, and must not be running
        // on Android; otherwise implementation 0 is used.
        if (UnsafeAccess.hasArrayOperations && UnsafeAccess.hasBufferOperations && !DeviceCheck.isAndroid()) {
            impl = new CombineFlows(1);
        } else {
            impl = new CombineFlows(0);
        }
        FAST_IMPL = impl;
    }

    public static int utf8Length(String str) {
        int length2 = str.length();
        int length3 = 0;
        // Skips the leading ASCII run, where each char is exactly one byte.
        while (length3 < length2 && str.charAt(length3) < 128) {
            length3++;
        }
        // Starts from one byte per char and adds the extra bytes as wider chars are found.
        int i = length2;
        while (true) {
            if (length3 < length2) {
                char charAt = str.charAt(length3);
                if (charAt < 2048) {
                    // (127 - c) >>> 31 is 1 when c is at least 128 and 0 otherwise, so chars from
                    // 128 up to 2047 add one extra byte.
                    i += (127 - charAt) >>> 31;
                    length3++;
                } else {
                    int length4 = str.length();
                    while (length3 < length4) {
                        char charAt2 = str.charAt(length3);
                        if (charAt2 < 2048) {
                            i += (127 - charAt2) >>> 31;
                        } else {
                            i += 2;
                            // A high surrogate with a valid pair adds 2 and also skips its low
                            // half, so the pair totals 4 bytes. A lone surrogate throws
                            // UnpairedSurrogateException.
                            if (55296 <= charAt2 && charAt2 <= 57343) {
                                if (Character.codePointAt(str, length3) >= 65536) {
                                    length3++;
                                } else {
                                    throw new UnpairedSurrogateException(length3, length4);
                                }
                            }
                        }
                        length3++;
                    }
                }
            } else {
                break;
            }
        }
        // A total below the char count can only mean the int wrapped. Adding 2^32 reports the real
        // length, and the 2^32 is the reason for the long literal.
        if (i < length2) {
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (i + 4294967296L));
        }
        return i;
    }

    public static int twoByteSequence(int b0, int b1) {
        // Bytes are compared as signed values. A lead byte above -12 or a trailing byte above -65
        // makes the result -1.
        if (b0 > -12 || b1 > -65) {
            return -1;
        }
        // XOR with shifts puts each later byte 8 bits above the one before it.
        return b0 ^ (b1 << 8);
    }

    public static int threeByteSequence(int b0, int b1, int b2) {
        if (b0 > -12 || b1 > -65 || b2 > -65) {
            return -1;
        }
        return (b0 ^ (b1 << 8)) ^ (b2 << 16);
    }

    public static int partialSequence(byte[] bArr, int i, int i2) {
        byte b = bArr[i - 1];
        // i3 counts the bytes from i up to i2. Together with the byte just before i, the sequence
        // is 1, 2 or 3 bytes long; any longer tail is treated as an assertion failure.
        int i3 = i2 - i;
        if (i3 == 0) {
            if (b > -12) {
                return -1;
            }
            return b;
        } else if (i3 == 1) {
            return twoByteSequence(b, bArr[i]);
        } else {
            if (i3 == 2) {
                return threeByteSequence(b, bArr[i], bArr[i + 1]);
            }
            ExceptionThrower.throwAssertionError();
            return 0;
        }
    }
}
