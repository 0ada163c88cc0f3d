/*
 * Supplies three collaborators by their declared types: a transport, the settings and a
 * dispatcher.
 */
package unnamed;

public interface DependencyProvider {
    ParseRule getTransport();

    ParsedResult getSettings();

    TypeKeyBase getDispatcher();
}
