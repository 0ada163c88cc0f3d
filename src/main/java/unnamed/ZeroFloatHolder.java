/*
 * A stateless value class. equals is true for every instance of the same class, and hashCode is a
 * constant, so all instances are equal and hash alike.
 */
package unnamed;

public final class ZeroFloatHolder {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Float.compare(0.0f, 0.0f) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(0.0f) + 16337;
    }
}
