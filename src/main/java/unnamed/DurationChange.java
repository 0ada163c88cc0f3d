/*
 * Immutable event that records a duration changing from one double to another, with equality and
 * hashing based on both values.
 */
package unnamed;

public final class DurationChange extends StateEvent {


    public DurationChange(double from, double to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DurationChange)) {
            return false;
        } else {
            DurationChange change = (DurationChange) other;
            // Double.compare counts NaN as equal to NaN and tells 0.0 from -0.0, unlike ==. This
            // keeps equals consistent with Double.hashCode.
            if (Double.compare(this.from, change.from) != 0) {
                return false;
            } else {
                return Double.compare(this.to, change.to) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(this.from);
        // Order matters: from=1, to=2 and from=2, to=1 usually hash differently because only from
        // is multiplied by 31.
        result = result * 31 + Double.hashCode(this.to);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("DurationChanged(from=")
                .append(this.from)
                .append(", to=")
                .append(this.to)
                .append(')')
                .toString();
    }

    public final double from;
    public final double to;
}
