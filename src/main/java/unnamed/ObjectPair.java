/*
 * Immutable pair of two nullable objects with value equality and a readable toString.
 */
package unnamed;

import java.util.Objects;

public final class ObjectPair {
    public final Object first;
    public final Object second;


    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ObjectPair)) {
            return false;
        }

        ObjectPair p = (ObjectPair) o;
        // Objects.equals treats two nulls as equal, so (null, x) equals another (null, x).
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR of the element hashes, with null counting as 0: hashes 5 and 3 give 6, swapped pairs
        // get the same hash, and a pair of equal elements hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
