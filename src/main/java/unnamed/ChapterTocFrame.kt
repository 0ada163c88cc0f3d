/*
 * Holds a parsed CTOC ID3 frame: an element id, root and ordered flags, child element ids and
 * nested sub-frames. Equality, hashing and text output all work on the arrays' contents rather
 * than on the array references.
 */
package unnamed

/**
 * Chapter Table of Content ID3 frame.
 */
class ChapterTocFrame(
    val elementId: String,
    val isRoot: Boolean,
    val isOrdered: Boolean,
    val children: Array<String>,
    val subFrames: Array<Id3Frame>
) : Id3Frame("CTOC") {

    /**
     * Set once from the array's length; arrays can't be resized, so it always matches subFrames.
     */
    val subFrameCount: Int = subFrames.size

    /**
     * Arrays are compared with contentEquals, so two frames built from distinct arrays with equal
     * elements are equal; super.equals is checked first.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is ChapterTocFrame ->
            super.equals(other) &&
                    elementId == other.elementId &&
                    isRoot == other.isRoot &&
                    isOrdered == other.isOrdered &&
                    children.contentEquals(other.children) &&
                    subFrames.contentEquals(other.subFrames) &&
                    subFrameCount == other.subFrameCount
        else -> false
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + elementId.hashCode()
        result = 31 * result + isRoot.hashCode()
        result = 31 * result + isOrdered.hashCode()
        // contentHashCode keeps hashCode consistent with the content-based equals above.
        result = 31 * result + children.contentHashCode()
        result = 31 * result + subFrames.contentHashCode()
        result = 31 * result + subFrameCount
        return result
    }

    override fun toString(): String = buildString {
        append("ChapterTocFrame(")
        append("elementId=$elementId, ")
        append("isRoot=$isRoot, ")
        append("isOrdered=$isOrdered, ")
        append("children=${children.contentToString()}, ")
        append("subFrames=${subFrames.contentToString()})")
    }
}
