/*
 * Holds one shared FieldTypeTag constant, built with the value 16.
 */
package unnamed;

public abstract class CacheHolder {
    public static final FieldTypeTag CACHE = new FieldTypeTag(16);
}
