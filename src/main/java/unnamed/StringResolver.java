/*
 * Single-method lookup that maps a string key to an object of any type.
 */
package unnamed;

public interface StringResolver {

    Object resolve(String key);

}
