/*
 * Lists six edge positions: left, right, start, end, top and bottom.
 */
package unnamed;

public enum EdgePosition {
    LEFT,
    RIGHT,
    START,
    END,
    TOP,
    BOTTOM
}
