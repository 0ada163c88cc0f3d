package unnamed;

/** Called by CircularProgress before it sets a BlendModeColorFilter; the caller needs no state and no result from it. */
public final class TintHelper {
    public static void prepare() {
    }
}
