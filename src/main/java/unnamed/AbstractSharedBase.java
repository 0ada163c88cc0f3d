/*
 * Abstract subclass of BaseRenderer that declares no members of its own.
 */
package unnamed;

public abstract class AbstractSharedBase extends BaseRenderer {
}
