/*
 * Subclass base for FlagHolderV2 types; passes 0 to the AbstractOptions constructor, matching
 * DEFAULT_FLAGS_V2.
 */
package unnamed;

public abstract class AbstractFlagHolderV2 extends AbstractOptions implements FlagHolderV2 {
    public static final int DEFAULT_FLAGS_V2;

    static {
        DEFAULT_FLAGS_V2 = 0;
    }

    protected AbstractFlagHolderV2() {
        super(0);
    }
}
