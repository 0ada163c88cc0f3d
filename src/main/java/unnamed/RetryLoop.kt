/*
 * A suspend function over a Boolean flag. Mode 0 loads from the source and turns any throwable
 * into a FailedResult. Any other mode queries the source's task runner for a value instead. In
 * both, the flag decides whether the code comes from the source's code provider or from
 * fallbackCode.
 */
package unnamed

class RetryLoop(
    private val source: ResultSource,
    private val fallbackCode: Int,
    private val mode: Int
) : suspend (Boolean) -> Any {

    override suspend fun invoke(p1: Boolean): Any {
        when (mode) {
            0 -> return retryBase(p1)
            else -> return retryTagged(p1)
        }
    }

    private suspend fun retryBase(flag: Boolean): Pair<LoadResult, Boolean> {
        // The result is paired with the flag it was produced under, so the caller sees both.
        val errorResult: LoadResult = try {
            source.load(flag)
        } catch (throwable: Throwable) {
            var code = fallbackCode
            // The failure code is only fetched again when the flag is set
            if (flag) {
                code = source.codeProvider().fetchCode()
            }
            FailedResult(throwable, code)
        }

        return Pair(errorResult, flag)
    }

    private suspend fun retryTagged(flag: Boolean): TaggedValue {
        val item = source.taskRunner.value.run(ValueQuery(3, null))
        var code = fallbackCode
        if (flag) {
            code = source.codeProvider().fetchCode()
        }

        // A null item is tagged with 0, and a present item with its hashCode.
        return TaggedValue(item?.hashCode() ?: 0, code, item)
    }
}
