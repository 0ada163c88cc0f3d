/*
 * Base for an array-backed sequence in which only the first size slots of elements count as its
 * contents. Equals, hashCode and toString all read just those slots, so slots past size are
 * ignored.
 */
package unnamed

abstract class SizedObjectArray {
    lateinit var elements: Array<Any?>
    var size: Int = 0

    override fun equals(other: Any?): Boolean {
        if (other !is SizedObjectArray)
            return false
        if (other.size != this.size)
            return false

        val mine = this.elements
        val theirs = other.elements
        // Element-by-element comparison in order; an uninitialized elements array on either side
        // throws before the loop.
        for (i in 0 until this.size) {
            if (mine[i] != theirs[i])
                return false
        }

        return true
    }

    override fun hashCode(): Int {
        val items = this.elements
        var hc = 0
        for (i in 0 until this.size) {
            // Each element adds 31 times its hash with no weight for its position, so order does
            // not change the result; hashes 1 and 2 give 93 either way.
            hc += 31 * (items[i]?.hashCode() ?: 0)
        }
        return hc
    }

    override fun toString(): String {
        val self = this
        // i starts at 0 and never equals -1, so the ellipsis branch is never taken and every
        // element is printed.
        val maxItems = -1
        val transform = MultiLambda(14, self)
        val sb = java.lang.StringBuilder()
        sb.append("[")
        for (i in 0 until self.size) {
            val element = self.elements[i]
            if (i != maxItems) {
                if (i != 0) {
                    sb.append(", ")
                }
                sb.append(transform.invoke(element) as CharSequence?)
            } else {
                sb.append("...")
                break
            }
        }
        sb.append("]")
        return sb.toString()
    }
}
