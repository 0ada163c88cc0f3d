/*
 * Holds one shared table of twelve int attribute ids in ascending order. The array is public and
 * can be written to, so callers must leave it unchanged.
 */
package unnamed;

public abstract class AttributeIds {
    // Styleable attribute ids
    public static final int[] IDS = {
            16842948,
            16842987,
            16842993,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969556,
            2130970074,
            2130970221,
            2130970234
    };
}
