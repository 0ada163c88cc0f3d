package unnamed;

public abstract class ConstantsHolder2 {
    public static final int defaultFlags;

    static {
        // defaultFlags is always 0, whatever BaseConstants holds.
        defaultFlags = 0;
        // reading the field makes sure BaseConstants is initialized
        int baseFlags = BaseConstants.defaultValue;
    }
}
