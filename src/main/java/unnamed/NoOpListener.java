/*
 * An EventCallback with an empty body, holding no state.
 */
package unnamed;

public final class NoOpListener implements EventCallback {

    public NoOpListener() {
    }
}
