/*
 * Sets DEFAULT_INDEX to 0 and compiles a placeholder pattern at class load without keeping it.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class TemplateUtils {
    public final static int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
