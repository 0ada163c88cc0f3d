/*
 * Wraps a non-null event payload together with a mutable consumed flag that starts false; a null
 * payload is rejected.
 */
package unnamed;

public final class NonNullHolder {
    public final Object content;
    public boolean consumed = false;

    public NonNullHolder(Object obj) {
        if (obj == null) {
            Checks.fail("Null values in Event are not allowed.");
            throw null;
        }
        this.content = obj;
    }
}
