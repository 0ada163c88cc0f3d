/*
 * Passes the given builder on to the MessageBuilder constructor.
 */
package unnamed;

public final class PreferencesProtoWrapper extends MessageBuilder {
    public PreferencesProtoWrapper(androidx.datastore.preferences.protobuf.e builder) {
        super(builder);
    }
}
