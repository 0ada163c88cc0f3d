/*
 * Final integer value with a name and digit count, all passed straight to IntValueBase.
 */
package unnamed;

public final class NamedIntValue extends IntValueBase {
    public NamedIntValue(String name, int value, int digitCount) {
        super(name, value, digitCount);
    }

}
