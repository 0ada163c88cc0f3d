/*
 * Holds two static pools, each constructed with the argument 22.
 */
package unnamed;

public final class SharedPools {

    public static final FieldTypeTag primaryPool = new FieldTypeTag(22);
    public static final InstancePool secondaryPool = new InstancePool(22);
}
