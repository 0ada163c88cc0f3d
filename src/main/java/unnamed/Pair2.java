/*
 * Holds a result source, its parsed result and an int count; getClass() rejects a null parsed
 * result.
 */
package unnamed;

public final class Pair2 {
    public final Object first;
    public final ParsedResult second;
    public final int count;

    public Pair2(ResultSource resultSource, ParsedResult parsedResult, int i) {
        parsedResult.getClass();
        this.first = resultSource;
        this.second = parsedResult;
        this.count = i;
    }
}
