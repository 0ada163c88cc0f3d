/*
 * Holds one shared MultiTypeFactory2, created with argument 12, as a constant.
 */
package unnamed;

public final class ConstantsHolder5 {
    public static final MultiTypeFactory2 FACTORY = new MultiTypeFactory2(12);
}
