/*
 * Joins list items into one string with a separator between them. CharSequences and Characters are
 * appended directly, and other values through String.valueOf. An empty list gives an empty string.
 */
package unnamed;

import java.util.List;

public abstract class ListJoiner {
    public static String join(List src, String sep) {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        int count = 0;
        int size = src.size();
        for (int index = 0; index < size; ++index) {
            Object item = src.get(index);
            // count reaches 2 at the second item, so separators only go between items. For
            // example, [a, b, c] with ", " gives "a, b, c".
            if (++count > 1) {
                builder.append(sep);
            }

            // Null takes the CharSequence path, and StringBuilder appends it as the text null.
            if (item != null ? item instanceof CharSequence : true) {
                builder.append((CharSequence) item);
            } else if (item instanceof Character) {
                builder.append(((Character) item).charValue());
            } else {
                String text = String.valueOf(item);
                builder.append((CharSequence) text);
            }
        }

        builder.append("");
        return builder.toString();
    }
}
