/*
 * Packs an x,y float pair into one long, with the x bits in the high 32 bits and the y bits in the
 * low 32. Static helpers work on the raw long and the class boxes it. Arithmetic unpacks both
 * halves, operates per component and repacks them.
 */
package unnamed;

public final class PackedOffset {
	public final long packedValue;

	public PackedOffset(long packedValue) {
		this.packedValue = packedValue;
	}

	public static final boolean areEqual(long value, long other) {
		// Compares raw bits, so 0.0 and -0.0 differ while identical NaN patterns match.
		return value == other;
	}

	public static final float getX(long value) {
		// The arithmetic shift brings the high word down, and the int cast keeps exactly those 32
		// bits.
		return Float.intBitsToFloat((int) (value >> 32));
	}

	public static final float getY(long value) {
		return Float.intBitsToFloat((int) (value & 0xffffffffL));
	}

	// checks that both packed floats lie below the NaN bit patterns
	public static final boolean isSpecified(long value) {
		// Clearing both sign bits first lets negative coordinates pass the check the same way as
		// positive ones.
		long magnitude = value & 0x7fffffff7fffffffL;
		return (~magnitude & magnitude - 9187343246269874177L & 0x8000000080000000L) == -9223372034707292160L;
	}

	public static final long minus(long b, long a) {
		// The result is b minus a: b=(3,5) and a=(1,2) give (2,3).
		float x = getX(b) - getX(a);
		float y = getY(b) - getY(a);
		// The y bits are masked to 32 bits so a negative y, sign-extended by the int-to-long
		// widening, cannot overwrite the x half.
		return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
	}

	public static final long plus(long b, long a) {
		// Component-wise sum. The operand order does not change the result.
		float x = getX(a) + getX(b);
		float y = getY(a) + getY(b);
		return Float.floatToRawIntBits(y) & 0xffffffffL | (long) Float.floatToRawIntBits(x) << 32;
	}

	public static String toStringImpl(long value) {
		// Sign bits are masked off, so the unspecified pattern is recognised whatever the sign of
		// each half.
		if ((0x7fffffff7fffffffL & value) != 9205357640488583168L) {
			StringBuilder builder = new StringBuilder("Offset(");
			builder.append(MediaUtil.formatFloat(getX(value)));
			builder.append(", ");
			builder.append(MediaUtil.formatFloat(getY(value)));
			builder.append(')');
			return builder.toString();
		} else {
			return "Offset.Unspecified";
		}
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;
		if (other instanceof PackedOffset) {
			// Equality is on raw bits, matching areEqual.
			if (packedValue == ((PackedOffset) other).packedValue) {
				result = true;
			}
		}

		return result;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(packedValue);
	}

	@Override
	public String toString() {
		return toStringImpl(packedValue);
	}
}
