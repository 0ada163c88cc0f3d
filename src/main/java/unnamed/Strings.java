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

    /** An error dialog info with the given id and one or two buttons. */
    public static com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo createErrorDialogInfo(int id, boolean twoButtons) {
        com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo info = new com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo();
        info.setId(id);
        info.setIsTwoButtonDialog(twoButtons);
        return info;
    }

    /** Sets the view's text to prefix followed by number. */
    public static void setLabel(String prefix, int number, android.widget.TextView view) {
        view.setText(prefix + number);
    }

    /** message followed by id. */
    public static String withId(int id, String message) {
        return message + id;
    }

    /** The builder's text followed by size and unit. */
    public static String concatWithSize(StringBuilder builder, long size, String unit) {
        return builder.append(size).append(unit).toString();
    }

    /** prefix, number, suffix. */
    public static String join(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
