/*
 * Holds one ValueBox in a volatile field, so writes are visible across threads.
 */
package unnamed;

public final class LazyValueHolder {
    public volatile ValueBox value;
}
