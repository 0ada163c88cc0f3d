/*
 * Formatting choices: six character styles, two list types, four justifications and a quote style.
 */
package unnamed;

public enum TextStyle2 {
    BOLD,
    ITALIC,
    SUBSCRIPT,
    SUPERSCRIPT,
    STRIKETHROUGH,
    UNDERLINE,
    NUMBERED_LIST,
    BULLET_LIST,
    JUSTIFY_CENTER,
    JUSTIFY_FULL,
    JUSTIFY_LEFT,
    JUSTIFY_RIGHT,
    QUOTE;

    private TextStyle2() {
    }
}
