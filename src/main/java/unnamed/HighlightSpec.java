/*
 * Immutable value pairing a page number with a stroke width and an integer color, fixed at
 * construction.
 */
package unnamed;

public final class HighlightSpec {
    public final float strokeWidth;
    public final int pageNum;
    public final int colorValue;

    public HighlightSpec(int pageNum, float strokeWidth, int colorValue) {
        super();
        this.strokeWidth = strokeWidth;
        this.pageNum = pageNum;
        this.colorValue = colorValue;
    }
}
