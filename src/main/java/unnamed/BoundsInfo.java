/*
 * Mutable box with min and max X and Y, a count and a label.
 */
package unnamed;

public final class BoundsInfo {
    public double minX;
    public double minY;
    public double maxX;
    public double maxY;
    public int count;
    public String label;
}
