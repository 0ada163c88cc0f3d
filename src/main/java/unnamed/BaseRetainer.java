/*
 * Abstract subclass of UriResolver that declares no members of its own.
 */
package unnamed;

public abstract class BaseRetainer extends UriResolver {
}
