package unnamed;

/**
 * Enumeration of the different sides of a widget
 */
public enum ConstraintSide {
    /**
     * NONE is declared first, so its ordinal is 0; reordering changes every ordinal.
     */
    NONE,

    LEFT,
    TOP,
    RIGHT,
    BOTTOM,

    BASELINE,
    CENTER,

    CENTER_X,
    CENTER_Y,
}
