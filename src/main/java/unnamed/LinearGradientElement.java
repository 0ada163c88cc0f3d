/*
 * SVG linearGradient element whose x1, y1, x2 and y2 fields start null; getTagName returns
 * "linearGradient".
 */
package unnamed;

public final class LinearGradientElement extends SvgGradientElement {
    public ActionItem x1 = null;
    public ActionItem y1 = null;
    public ActionItem x2 = null;
    public ActionItem y2 = null;

    public LinearGradientElement() {
    }

    @Override
    public final String getTagName() {
        return "linearGradient";
    }
}
