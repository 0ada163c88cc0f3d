package unnamed;

/**
 * Small shared helpers (string building and others).
 */
public final class ConfigFlagUtil {
    private ConfigFlagUtil() {
    }

    /** A tagged response that no screen takes is logged. */
    public static void handleTagResponse(String tag, String dataType, String data) {
        android.util.Log.e("API Warning", "Unhandled tag: " + tag);
    }

    /** Appends the parts to builder and returns its whole text. */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Appends separator and name to builder and returns its whole text. */
    public static String joinPath(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }
}
