/*
 * Holds an immutable pair of Endpoint values with value equality, where order matters: two pairs
 * match only when first matches first and second matches second.
 */
package unnamed;

public final class EndpointPair {

    public final Endpoint first;
    public final Endpoint second;

    public EndpointPair(Endpoint first, Endpoint second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object == null || EndpointPair.class != object.getClass()) {
                return false;
            }
            EndpointPair endpointPair = (EndpointPair)object;
            // Comparison is ordered, so [a, b] does not equal [b, a]; a null first or second
            // throws NullPointerException here and in hashCode.
            return this.first.equals(endpointPair.first) && this.second.equals(endpointPair.second);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as first * 31 + second, so the hash follows the same ordered rule as
        // equals.
        return this.first.hashCode() * 31 + this.second.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("[");
        stringBuilder.append(this.first);
        // When both endpoints are equal the second is left out, so a pair of x and x prints as [x]
        // and a pair of x and y as [x, y].
        return StringHelpers.appendAll(stringBuilder, this.first.equals(this.second) ? "" : ", " + this.second, "]");
    }
}
