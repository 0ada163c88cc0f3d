/*
 * Immutable wrapper around a float, with equality, hashing and text based on that number.
 */
package unnamed;

public final class LineValue extends DataValue {

    public LineValue(float f) {
        this.number = f;
    }

    @Override
    public final boolean equals(Object obj) {
        float number;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LineValue)) {
            return false;
        }
        number = this.number;
        final LineValue lineValue = (LineValue) obj;
        // Float.compare counts NaN as equal to NaN and tells 0.0f from -0.0f. This keeps equals
        // consistent with Float.hashCode.
        return Float.compare(number, lineValue.number) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.number);
    }

    @Override
    public final String toString() {
        return "LineValue(number=" + this.number + ')';
    }

    public final float number;
}
