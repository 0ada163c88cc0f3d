/*
 * Serializer that only writes. It copies an EventMessageData into an EventMessage and hands the
 * encoding to EventMessage's own serializer. Deserializing always throws NotImplementedError.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class EventMessageSerializer implements KSerializer {
    public static final EventMessageSerializer INSTANCE;
    public static final AnnotatedDescriptor descriptor;

    @Override
    public final void serialize(Encoder3 encoder, Object value) {
        EventMessageData eventMessageData = (EventMessageData) value;

        // Map EventMessageData into EventMessage
        EventMessage eventMessage = new EventMessage(
                eventMessageData.schemeIdUri,
                eventMessageData.value,
                eventMessageData.durationMs,
                eventMessageData.id,
                eventMessageData.messageData
        );

        encoder.encodeSerializableValue(EventMessage.Companion.serializer(), eventMessage);
    }

    @Override
    public final Object deserialize(ValueReader valueReader) {
        throw new NotImplementedError("Deserializing EventMessage not implemented");
    }

    @Override
    public final AnnotatedDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // The descriptor comes from EventMessage's serializer rather than being built here,
        // because what gets encoded is exactly an EventMessage, so both serializers describe the
        // same shape.
        EventMessageSerializer eventMessageSerializer = new EventMessageSerializer();
        INSTANCE = eventMessageSerializer;
        descriptor = EventMessage.Companion.serializer().getDescriptor();
    }
}
