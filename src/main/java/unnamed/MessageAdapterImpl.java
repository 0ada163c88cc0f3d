/*
 * Concrete MessageBuilder that only forwards its message type to the superclass constructor.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.e;

public final class MessageAdapterImpl extends MessageBuilder {

    public MessageAdapterImpl(e messageType) {
        super(messageType);
    }
}
