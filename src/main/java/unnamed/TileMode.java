/*
 * Three tile modes, pad, reflect and repeat, with ordinals 0 to 2 in that order.
 */
package unnamed;

public enum TileMode {
    pad,
    reflect,
    repeat
}
