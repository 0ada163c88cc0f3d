/*
 * Builds a parse result from a head and its alternatives. rule() reports the head's primary rule,
 * while parse() gathers the secondary rule of the head and then of each alternative, and leaves
 * the tail list empty.
 */
package unnamed

class AlternativesParsing(
    private val head: Head,
    private val alternatives: ArrayList<SourceProvider2>
) : Parser {
    override fun rule(): ParseRule {
        return this.head.getPrimary()
    }

    override fun parse(): ParsedResult {
        val tailRules = emptyList<ParseRule>()
        val headRules = mutableListOf<ParseRule>()
        // The head's rule goes in first, so with two alternatives the list is [head, alt1, alt2].
        headRules.add(this.head.getSecondary())
        this.alternatives.forEach {
            headRules.add(it.getSecondary())
        }
        return ParsedResult(tailRules, headRules.toList())
    }

    override fun equals(other: Any?): Boolean {
        return other is AlternativesParsing && this.head == other.head && this.alternatives == other.alternatives
    }

    override fun hashCode(): Int {
        return this.alternatives.hashCode() + this.head.hashCode() * 31
    }

    override fun toString(): String {
        return "AlternativesParsing(${this.alternatives.toList()})"
    }
}
