/*
 * Immutable value of two doubles and a SuppressionOrigin, with equals, hashCode and toString all
 * built from those three fields.
 */
package unnamed;

public final class TimeShift extends Request {
    public final double from;
    public final double to;
    public final SuppressionOrigin origin;

    public TimeShift(double from, double to, SuppressionOrigin origin) {
        super();
        this.from = from;
        this.to = to;
        this.origin = origin;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof TimeShift)) {
            return false;
        }
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==, which
        // matches how Double.hashCode treats them.
        if(Double.compare(this.from, ((TimeShift)other).from) != 0) {
            return false;
        }
        if(Double.compare(this.to, ((TimeShift)other).to) != 0) {
            return false;
        }
        // origin is compared by reference.
        return this.origin == ((TimeShift)other).origin;
    }

    @Override
    public final int hashCode() {
        return this.origin.hashCode() + ConcatHelper.mixHash(this.to, Double.hashCode(this.from)
                * 31, 31);
    }

    @Override
    public final String toString() {
        return "TimeShift(from=" + this.from + ", to=" + this.to + ", origin=" + this.origin + ")";
    }
}
