/*
 * Holds an optional cross-axis alignment. Equality compares only that field, while hashCode and
 * toString also mix in fixed values for weight 0.0 and fill true.
 */
package unnamed

class RowColumnParentData {
    var crossAxisAlignment: CrossAxisAlignment? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnParentData) return false

        if (crossAxisAlignment != other.crossAxisAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        // The seed combines the float hash of 0.0 with a true flag through HashHelper.mixBoolean.
        val result = HashHelper.mixBoolean(0.0f.hashCode() * 31, 31, true)
        val alignment = crossAxisAlignment
        // A null alignment adds 0, otherwise the inner alignment's hash is added, and the sum is
        // then multiplied by 31.
        return (result + (if (alignment == null) 0 else alignment.alignment.hashCode())) * 31
    }

    /**
     * Weight, fill and flowLayoutData are fixed text here; only crossAxisAlignment varies.
     */
    override fun toString(): String =
        "RowColumnParentData(" +
                "weight=0.0, " +
                "fill=true, " +
                "crossAxisAlignment=$crossAxisAlignment, " +
                "flowLayoutData=null)"
}
