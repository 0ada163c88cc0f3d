/*
 * Declares an abstract HandlerBase subclass that adds no members of its own.
 */
package unnamed;

public abstract class AbstractHandler extends HandlerBase {
}
