/*
 * Value-style request describing a seek from one playhead position to another and what caused it;
 * equality, hashing and text all use from, to and origin.
 */
package unnamed

class SeekRequest(val from: PlayheadPosition, val to: PlayheadPosition, val origin: SuppressionOrigin) : Request() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeekRequest) return false

        if (from != other.from) return false
        if (to != other.to) return false
        if (origin != other.origin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        // Standard 31-multiplier combination over the same fields that equals compares.
        result = 31 * result + to.hashCode()
        result = 31 * result + origin.hashCode()
        return result
    }

    override fun toString(): String {
        return "Seek(from=$from, to=$to, origin=$origin)"
    }
}
