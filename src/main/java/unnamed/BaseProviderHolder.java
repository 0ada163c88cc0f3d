/*
 * Abstract base that declares two accessors for subclasses to implement, one returning a
 * byte-array value and one returning a URI resolver.
 */
package unnamed;

public abstract class BaseProviderHolder extends PoseMath {
    public abstract ByteArrayValue getPrimary();
    public abstract UriResolver getSecondary();
}
