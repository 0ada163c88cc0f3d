/*
 * Mutable boolean holder, false until set, shared between callers by reference.
 */
package unnamed;

public final class Flag {
    public boolean enabled;
}
