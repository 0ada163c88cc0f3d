/*
 * Contract for a component that reports whether it is visible and active, and can be closed or
 * reset.
 */
package unnamed;

public interface ComponentControl {
    boolean isVisible();

    boolean isActive();

    void close();

    void reset();
}
