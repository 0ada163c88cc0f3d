/*
 * Reads and writes boolean, byte, float and double fields at raw offsets through the
 * sun.misc.Unsafe held by MemoryAccessor. variant picks the path: 0 and 1 behave identically,
 * handling bytes and booleans through UnsafeHelper and floats and doubles as int and long bits.
 * Variant 2 and any other value call the matching Unsafe method directly. isAvailable and
 * supportsFieldAccess use reflection to report whether the Unsafe methods each path needs exist.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    /**
     * Fixed per instance at construction; every accessor switches on it.
     */
    public final int variant;

    /**
     * The second base-constructor argument is 1 for every variant.
     */
    public UnsafeMemoryAccessor(sun.misc.Unsafe unsafe, int variant) {
        super(unsafe, 1);
        this.variant = variant;
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        switch (this.variant) {
            case 0:
                // Without direct access, the byte is taken from the aligned 4-byte int that
                // contains it: offset & -4 clears the low two bits, and (offset & 3) << 3 is the
                // bit shift. For example, offset 13 reads the int at 12, shifts it right by 8 and
                // keeps the low 8 bits; any nonzero byte is true.
                return UnsafeHelper.useDirectAccess
                        ? UnsafeHelper.getBooleanDirect(offset, target)
                        : (byte) (UnsafeHelper.getIntAligned(offset & -4, target) >>>
                        (int) ((offset & 3) << 3) & 255) != 0;
            case 1:
                return UnsafeHelper.useDirectAccess
                        ? UnsafeHelper.getBooleanDirect(offset, target)
                        : (byte) (UnsafeHelper.getIntAligned(offset & -4, target) >>>
                        (int) ((offset & 3) << 3) & 255) != 0;
            case 2:
            default:
                // Variant 2 and unknown variants go straight to Unsafe.getBoolean.
                return this.unsafe.getBoolean(target, offset);
        }
    }

    @Override
    public final double getDouble(long offset, Object target) {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 read the 64 raw bits with getLong and reinterpret them, so the
                // stored bit pattern comes back unchanged.
                return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
            case 1:
                return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
            case 2:
            default:
                return this.unsafe.getDouble(target, offset);
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        switch (this.variant) {
            case 0:
                // Same approach with 32 bits, through getInt.
                return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
            case 1:
                return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
            case 2:
            default:
                return this.unsafe.getFloat(target, offset);
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (this.variant) {
            case 0:
                // A boolean is stored as byte 1 or 0, and getBoolean treats any nonzero byte as
                // true.
                if (UnsafeHelper.useDirectAccess) {
                    UnsafeHelper.putByteDirect(target, offset, (byte) (value ? 1 : 0));
                } else {
                    UnsafeHelper.putByteFallback(target, offset, (byte) (value ? 1 : 0));
                }
                return;
            case 1:
                if (UnsafeHelper.useDirectAccess) {
                    UnsafeHelper.putByteDirect(target, offset, (byte) (value ? 1 : 0));
                } else {
                    UnsafeHelper.putByteFallback(target, offset, (byte) (value ? 1 : 0));
                }
                return;
            case 2:
            default:
                this.unsafe.putBoolean(target, offset, value);
                return;
        }
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        switch (this.variant) {
            case 0:
                // useDirectAccess chooses between UnsafeHelper's direct and fallback byte writers,
                // and it is read again on every call.
                if (UnsafeHelper.useDirectAccess) {
                    UnsafeHelper.putByteDirect(target, offset, value);
                } else {
                    UnsafeHelper.putByteFallback(target, offset, value);
                }
                return;
            case 1:
                if (UnsafeHelper.useDirectAccess) {
                    UnsafeHelper.putByteDirect(target, offset, value);
                } else {
                    UnsafeHelper.putByteFallback(target, offset, value);
                }
                return;
            case 2:
            default:
                // Variant 2 writes through Unsafe.putByte without going through UnsafeHelper.
                this.unsafe.putByte(target, offset, value);
                return;
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        switch (this.variant) {
            case 0: {
                // doubleToLongBits collapses every NaN to one canonical bit pattern before it is
                // written.
                long bits = Double.doubleToLongBits(value);
                this.unsafe.putLong(target, offset, bits);
                return;
            }
            case 1: {
                long bits = Double.doubleToLongBits(value);
                this.unsafe.putLong(target, offset, bits);
                return;
            }
            case 2:
            default:
                this.unsafe.putDouble(target, offset, value);
                return;
        }
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (this.variant) {
            case 0: {
                // floatToIntBits likewise writes every NaN with one canonical pattern.
                int bits = Float.floatToIntBits(value);
                this.unsafe.putInt(target, offset, bits);
                return;
            }
            case 1: {
                int bits = Float.floatToIntBits(value);
                this.unsafe.putInt(target, offset, bits);
                return;
            }
            case 2:
            default:
                this.unsafe.putFloat(target, offset, value);
                return;
        }
    }

    @Override
    public boolean supportsFieldAccess() {
        // Only variant 2 adds its own checks; the other variants return the base class answer
        // unchanged.
        switch (this.variant) {
            case 2:
                // Checks that the object field accessors exist on this Unsafe instance.
                if (!super.supportsFieldAccess()) {
                    return false;
                }
                // A missing method makes getMethod throw; the Throwable is reported through
                // UnsafeHelper and false is returned instead of the error propagating.
                try {
                    Class<?> memoryUnsafe = this.unsafe.getClass();
                    memoryUnsafe.getMethod("getByte", new Class[]{Object.class, Long.TYPE});
                    memoryUnsafe.getMethod("putByte", new Class[]{Object.class, Long.TYPE, Byte.TYPE});
                    memoryUnsafe.getMethod("getBoolean", new Class[]{Object.class, Long.TYPE});
                    memoryUnsafe.getMethod("putBoolean", new Class[]{Object.class, Long.TYPE, Boolean.TYPE});
                    memoryUnsafe.getMethod("getFloat", new Class[]{Object.class, Long.TYPE});
                    memoryUnsafe.getMethod("putFloat", new Class[]{Object.class, Long.TYPE, Float.TYPE});
                    memoryUnsafe.getMethod("getDouble", new Class[]{Object.class, Long.TYPE});
                    memoryUnsafe.getMethod("putDouble", new Class[]{Object.class, Long.TYPE, Double.TYPE});
                    return true;
                } catch (Throwable e) {
                    UnsafeHelper.reportFailure(e);
                    return false;
                }
            default:
                return super.supportsFieldAccess();
        }

    }

    @Override
    public final boolean isAvailable() {
        switch (this.variant) {
            // Variants 0 and 1 always report unavailable.
            case 0:
                return false;
            case 1:
                return false;
            case 2:
            default:
                // Variant 2 needs a non-null Unsafe with objectFieldOffset and getLong, and a
                // non-null UnsafeHelper.getUnsafe(). It then needs the address-based byte, int and
                // long accessors plus both copyMemory overloads; the first missing piece returns
                // false.
                if (this.unsafe == null) {
                    return false;
                }
                try {
                    Class<?> memoryUnsafe = this.unsafe.getClass();
                    memoryUnsafe.getMethod("objectFieldOffset", new Class[]{Field.class});
                    memoryUnsafe.getMethod("getLong", new Class[]{Object.class, Long.TYPE});
                    if (UnsafeHelper.getUnsafe() == null) {
                        return false;
                    }
                    Class<?> memoryUnsafe2 = this.unsafe.getClass();
                    memoryUnsafe2.getMethod("getByte", new Class[]{Long.TYPE});
                    memoryUnsafe2.getMethod("putByte", new Class[]{Long.TYPE, Byte.TYPE});
                    memoryUnsafe2.getMethod("getInt", new Class[]{Long.TYPE});
                    memoryUnsafe2.getMethod("putInt", new Class[]{Long.TYPE, Integer.TYPE});
                    memoryUnsafe2.getMethod("getLong", new Class[]{Long.TYPE});
                    memoryUnsafe2.getMethod("putLong", new Class[]{Long.TYPE, Long.TYPE});
                    memoryUnsafe2.getMethod("copyMemory", new Class[]{Long.TYPE, Long.TYPE, Long.TYPE});
                    memoryUnsafe2.getMethod("copyMemory",
                            new Class[]{Object.class, Long.TYPE, Object.class, Long.TYPE, Long.TYPE});
                    return true;
                } catch (Throwable e) {
                    UnsafeHelper.reportFailure(e);
                    return false;
                }
        }

    }
}
