/*
 * Empty abstract base whose subclasses are RequestHandler implementations.
 */
package unnamed;

public abstract class AbstractWrapper implements RequestHandler {
}
