/*
 * A single-method test that returns true when a ListEntry matches.
 */
package unnamed;

public interface ItemFilter {
    boolean matches(ListEntry item);
}
