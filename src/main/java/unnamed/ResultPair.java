/*
 * Immutable pair holding a result key and its value, both final and set once.
 */
package unnamed;

public final class ResultPair {

    public final ResultKey first;
    public final ResultValue second;

    public ResultPair(ResultKey first, ResultValue second) {
        this.first = first;
        this.second = second;
    }
}
