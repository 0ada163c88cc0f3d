package unnamed;

import com.google.gson.Gson;

/**
 * Small shared string and JSON helpers.
 */
public final class Strings {
    private Strings() {
    }

    /** Parses json into a new cls with a default Gson. */
    public static <T> T fromJson(Class<T> cls, String json) {
        return new Gson().fromJson(json, cls);
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** A builder holding first followed by second. */
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** first followed by second. */
    public static String join(String first, String second) {
        return first + second;
    }
}
