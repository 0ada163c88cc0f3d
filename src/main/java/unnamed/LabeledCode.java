/*
 * Holds a toolbar item's tag with either a label or a width and height; the item always reports
 * itself enabled.
 */
package unnamed;

public final class LabeledCode implements ToolbarItem {
    public String caption;
    public String label;
    public final int tag;
    public int width;
    public int height;
    public int index;
    public String suffix;
    public LabeledCode(int i, String str) {
        this.tag = i;
        this.label = str;
        // Only this constructor sets suffix; the other constructor leaves it null.
        this.suffix = "";
    }

    public LabeledCode(int i, int i2, int i3) {
        this.tag = i; this.width = i2; this.height = i3;
    }

    @Override
    public final boolean isEnabled() { return true; }

}
