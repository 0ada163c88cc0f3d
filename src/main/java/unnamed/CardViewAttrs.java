/*
 * Exposes a single shared static table of thirteen integer attribute values, in fixed order.
 */
package unnamed;

public abstract class CardViewAttrs {
    public static final int[] ATTRS = {16843071, 16843072, 2130968792, 2130968793, 2130968794, 2130968796, 2130968797,
            2130968798, 2130969058, 2130969059, 2130969061, 2130969062, 2130969064};
}
