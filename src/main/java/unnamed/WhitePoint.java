/*
 * An immutable chromaticity point with value equality and a conversion to tristimulus values.
 */
package unnamed;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Scales to Y = 1 with X = x / y and Z = (1 - x - y) / y, so x 0.3 and y 0.3 give [1.0, 1.0,
     * 1.3333]. A y of 0 yields infinite or NaN entries.
     */
    public final float[] toXYZ() {
        float z = 1.0f - this.x - this.y;
        float f = this.y;
        return new float[]{this.x / f, 1.0f, z / f};
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WhitePoint)) {
            return false;
        }
        WhitePoint ps = (WhitePoint) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Float.hashCode in hashCode.
        if (Float.compare(this.x, ps.x) != 0) {
            return false;
        }
        return Float.compare(this.y, ps.y) == 0;
    }

    @Override
    public final int hashCode() {
        int i = Float.hashCode(this.x) * 31;
        return Float.hashCode(this.y) + i;
    }

    @Override
    public final String toString() {
        return "WhitePoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
