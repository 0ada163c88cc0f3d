/*
 * Abstract subclass of BaseRenderer that adds no members of its own.
 */
package unnamed;

public abstract class BaseRendererSource extends BaseRenderer {
}
