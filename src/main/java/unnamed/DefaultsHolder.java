package unnamed;

/**
 * Holds the shared default style; has no instance state.
 */
public abstract class DefaultsHolder {

    public static final DefaultStyle defaultStyle = DefaultStyle.DEFAULT;

    public DefaultsHolder() {
    }

    static {
        // Touches ConfigChecker2 so that it is initialized together with this class.
        int level = ConfigChecker2.level;
    }
}
