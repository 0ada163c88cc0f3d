package unnamed;

/**
 * The index is always 0. Loading this class also initializes DefaultsHolder.
 */
public abstract class Defaults3 {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // Reading its shared default style makes sure its class is initialized.
        Object style = DefaultsHolder.defaultStyle;
    }
}
