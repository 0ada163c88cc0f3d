/*
 * Declares an abstract subclass of lk3 that adds no members of its own.
 */
package unnamed;

public abstract class AbstractStubBase extends lk3 {
}
