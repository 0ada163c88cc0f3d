/*
 * Wraps a HorizontalAlignment and gives the wrapper value equality: two instances are equal, and
 * hash alike, exactly when their horizontal values are equal.
 */
package unnamed

class CrossAxisAlignment(val horizontal: HorizontalAlignment) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrossAxisAlignment) return false

        if (horizontal != other.horizontal) return false

        return true
    }

    override fun hashCode(): Int {
        return horizontal.hashCode()
    }

    override fun toString(): String {
        return "HorizontalCrossAxisAlignment(horizontal=$horizontal)"
    }
}
