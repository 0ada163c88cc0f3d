/*
 * Creates a PlayerSource from a RequestExchange.
 */
package unnamed;

public interface SourceFactory {
    PlayerSource createSource(RequestExchange requestExchange);
}
