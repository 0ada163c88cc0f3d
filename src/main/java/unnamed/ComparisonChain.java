/*
 * Abstract chain of pairwise comparisons over booleans, ints and objects with a comparator, ending
 * in an int from e(); shared constants hold fixed results built from -1 and 1.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonChain {
    public static final ComparisonStart a = new ComparisonStart();

    /**
     * LESS and GREATER wrap -1 and 1, the usual sign convention for a comparison outcome.
     */
    public static final ComparisonResult LESS = new ComparisonResult(-1);

    public static final ComparisonResult GREATER = new ComparisonResult(1);

    public abstract ComparisonChain c(boolean left, boolean right);

    public abstract ComparisonChain d(boolean left, boolean right);

    public abstract ComparisonChain a(int left, int right);

    public abstract ComparisonChain b(Object left, Object right, Comparator comparator);

    public abstract int e();
}
