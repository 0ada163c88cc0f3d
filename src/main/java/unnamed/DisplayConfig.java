/*
 * Mutable display settings that default to a 3-row, 1-column, 450 by 300 layout, with enabling and
 * animation both off.
 */
package unnamed;

public final class DisplayConfig {
    public boolean animated;
    public int columns;
    public double height;
    public boolean enabled;
    public int rows;
    public double width;

    public DisplayConfig() {
        this.rows = 3;
        this.columns = 1;
        this.width = 450.0;
        this.height = 300.0;
        this.enabled = false;
        this.animated = false;
    }
}
