/*
 * Singleton StateVariant, exposed through the static instance field.
 */
package unnamed;

public final class SharedInstanceHolder extends StateVariant {
    public static final SharedInstanceHolder instance = new SharedInstanceHolder();
}
