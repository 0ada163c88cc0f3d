/*
 * Combines a list of parsers into one source: the secondary result merges every parser's secondary
 * through combine, while the primary rule passes through only when the list holds exactly one
 * parser. Equality and hash follow the list contents.
 */
package unnamed

open class ConcatenatedFormatStructure(val formats: ArrayList<Parser>) : SourceProvider2 {
    override val primary: ParseRule
        get() =
            formats
                .map(Parser::getPrimary)
                .let {
                    // An empty list or one with two or more parsers yields an EmptyParseRule
                    // instead of any parser's own rule.
                    if (it.size == 1) {
                        it.single()
                    } else {
                        EmptyParseRule()
                    }
                }

    override val secondary: ParsedResult get() =
        formats.map {
            val rule = it.getSecondary()
            rule
        }.combine()

    final override fun equals(other: Any?) = other is ConcatenatedFormatStructure && formats == other.formats

    final override fun hashCode() = formats.hashCode()

    final override fun toString() = "ConcatenatedFormatStructure(${formats.joinToString(", ")})"
}
