/*
 * Sends a session as a DEFAULT-priority, JSON-encoded event. Each publishSession call fetches a
 * ClientFactory from provider and asks it for a transport by a fixed name. SharedCallbacks(26)
 * receives the send result.
 */
package unnamed;

public final class SessionPublisher {

    public final Provider provider;

    public SessionPublisher(Provider provider) {
        // Rejects a null provider with NullPointerException at construction.
        provider.getClass();
        this.provider = provider;
    }

    public void publishSession(Session session) {
        // The factory must be a DefaultClientFactory, or the cast below throws.
        ClientFactory factory = (ClientFactory) provider.get();
        Transport transport = ((DefaultClientFactory) factory)
                .getTransport("FIREBASE_APPQUALITY_SESSION", new Encoding("json"),
                        new IllegalStateHandler(22, this));
        transport.send(
                new Event(null, session, Priority.DEFAULT, null),
                new SharedCallbacks(26)
        );
    }
}
