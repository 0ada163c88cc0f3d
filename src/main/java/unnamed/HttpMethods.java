/*
 * Exposes three shared ConstantProvider instances built once in the static initializer: GET from
 * the literal GET, POST from NetworkHeaders.EMPTY, and UNSPECIFIED from null.
 */
package unnamed;

public abstract class HttpMethods {
    public static final ConstantProvider GET;
    public static final ConstantProvider POST;
    public static final ConstantProvider UNSPECIFIED;

    static {
        GET = new ConstantProvider("GET");
        POST = new ConstantProvider(NetworkHeaders.EMPTY);
        UNSPECIFIED = new ConstantProvider(null);
    }
}
