/*
 * Stateless Marker2 implementation, exposed through one shared INSTANCE constant.
 */
package unnamed;

public final class DefaultInstance implements Marker2 {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
