/*
 * Page numbering styles, each pairing a sample label with an integer code that equals its
 * declaration position.
 */
package unnamed;

public enum PageNumberStyle {
    DECIMAL("1, 2, 3", 0),
    ROMAN_UPPER("I, II, III", 1),
    ROMAN_LOWER("i, ii, iii", 2),
    ALPHA_UPPER("A, B, C", 3),
    ALPHA_LOWER("a, b, c", 4),
    NONE("None", 5);

    final String mLabel;
    final int mPageLabelStyle;

    PageNumberStyle(String str, int i) {
        this.mLabel = str;
        this.mPageLabelStyle = i;
    }
}
