/*
 * Holds one shared TaggedService built with tag 27 and created when the class loads.
 */
package unnamed;

public abstract class ServiceHolder {

    public static final TaggedService SERVICE = new TaggedService(27);
}
