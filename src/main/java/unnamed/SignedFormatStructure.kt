/*
 * Wraps an InnerFormat and collects the distinct non-null signs from every track that
 * UtilityFunctions.collectTracks gathers for it. Construction fails when there are none. Its
 * schema is one sign rule placed in front of the wrapped structure's schema, and equality and
 * hashing depend only on the wrapped format.
 */
package unnamed

class SignedFormatStructure(val format: InnerFormat) : Parser {
    val signFields = buildSet {
        val track = mutableListOf<DependencyProvider>()
        UtilityFunctions.collectTracks(track, format)
        track.mapNotNullTo(this) { it.getDispatcher().sign() }
    }.also {
        if (it.isEmpty()) error("Signed format must contain at least one field with a sign")
    }

    override fun createDecoder(): ParseRule {
        format.structure.createDecoder()
        FormatNegativeCheck(this)
        return DefaultParseRule()
    }

    override fun buildSchema(): ParsedResult {
        val signRule: ParsedResult = ParsedResult(
            listOf(
                SignRule(
                    DispatchLambda4(4, this),
                    "sign for $signFields"
                )
            ),
            emptyList()
        )
        return ParsedResults.concat(listOf(signRule, format.structure.buildSchema()))
    }

    override fun equals(other: Any?): Boolean {
        return other is SignedFormatStructure && format == other.format
    }

    override fun hashCode(): Int {
        var result = format.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "SignedFormatStructure($format)"
    }
}
