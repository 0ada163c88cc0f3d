/*
 * Passes its single int argument unchanged to the SessionBuilder constructor.
 */
package unnamed;

public final class StatusException extends SessionBuilder {
    public StatusException(int i) {
        super(i);
    }
}
