package unnamed;

/**
 * Constant names are lowercase and camel case, so name() and valueOf use them exactly as written.
 */
public enum OptimizeMode {
    auto,
    optimizeQuality,
    optimizeSpeed;
}
