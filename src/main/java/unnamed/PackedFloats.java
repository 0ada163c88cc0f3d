package unnamed;

public abstract class PackedFloats {
    /**
     * getLowFloat and getHighFloat both return 0.5f for this value.
     */
    public static final long PACKED_HALVES;
    public static final int ZERO;

    static {
        ZERO = 0;
        float unpacked = 0.5F;
        // high 32 bits and low 32 bits each hold the raw bits of 0.5f
        PACKED_HALVES = (long) Float.floatToRawIntBits(unpacked) << 32 | (Float.floatToRawIntBits(unpacked) & 4294967295L);
    }


    public static final float getLowFloat(long value) {
        return Float.intBitsToFloat((int) (value & 4294967295L));
    }

    public static final float getHighFloat(long value) {
        // The arithmetic shift's sign bits are dropped by the int cast, so a negative high half
        // reads back unchanged.
        return Float.intBitsToFloat((int) (value >> 32));
    }
}
