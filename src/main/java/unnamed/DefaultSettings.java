/*
 * Exposes Severity.DEFAULT as a shared constant under a second name.
 */
package unnamed;

public abstract class DefaultSettings {
    public static final Severity DEFAULT = Severity.DEFAULT;
}
