/*
 * Holds one constant that fixes the algorithm mode to the non-FIPS value.
 */
package unnamed;

public final class AlgorithmConfig implements AlgorithmSpec {
    public static final AlgorithmMode ALGORITHM_MODE = AlgorithmMode.ALGORITHM_NOT_FIPS;
}
