/*
 * Declares a per-class check, supports, and a per-class lookup returning RawMessageInfo4.
 */
package unnamed;

public interface FactoryRegistry {

    boolean supports(Class clazz);
    RawMessageInfo4 getFactory(Class clazz);
}
