/*
 * Holds one shared KeyedFactory built with tag 26 and created when the class loads.
 */
package unnamed;

public abstract class ConstantsHolder {

    public static final KeyedFactory DEFAULT = new KeyedFactory(26);
}
