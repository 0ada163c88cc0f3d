/*
 * A Source that can expose the other Source it wraps.
 */
package unnamed;

public interface DelegatingSource extends Source {

    Source getDelegate();

}
