/*
 * Enumerates four key prefix kinds; ordinals follow declaration order, with TINK first.
 */
package unnamed;

public enum KeyPrefixType {
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
