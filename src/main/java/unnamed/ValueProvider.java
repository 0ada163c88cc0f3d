/*
 * Supplies a value of any type on request.
 */
package unnamed;

public interface ValueProvider {
    Object provideValue();
}
