/*
 * ResultValue subtype carrying a single string given at construction.
 */
package unnamed;

public final class NamedValue2 extends ResultValue {
    public final String value;

    public NamedValue2(String message) {
        this.value = message;
    }
}
