/*
 * Base capability check that reports nothing as supported unless a subclass overrides both
 * queries.
 */
package unnamed;

public abstract class CapabilityProbe {

    public boolean isSupported() {
        return false;
    }

    public boolean supportsFeatures(int[] features) {
        return false;
    }
}
