/*
 * Passes a datastore protobuf object to ProtoWrapper unchanged and adds no behavior.
 */
package unnamed;

public final class PreferencesWrapper extends ProtoWrapper {

    public PreferencesWrapper(androidx.datastore.preferences.protobuf.e datastore) {
        super(datastore);
    }
}
