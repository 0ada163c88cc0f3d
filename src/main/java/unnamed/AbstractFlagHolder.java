/*
 * Subclass base for FlagHolder types; passes 0 to the AbstractOptions constructor, matching
 * DEFAULT_FLAGS.
 */
package unnamed;

public abstract class AbstractFlagHolder extends AbstractOptions implements FlagHolder {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractFlagHolder() {
        super(0);
    }
}
