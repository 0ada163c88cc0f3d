/*
 * Holds one shared static table of nine fixed integer ids.
 */
package unnamed;

public abstract class AttrIds {

    public static final int[] ids = new int[]{2130969170, 2130969172, 2130969174, 2130969176, 2130969179,
            2130969180, 2130969183, 2130969185, 2130969187};
}
