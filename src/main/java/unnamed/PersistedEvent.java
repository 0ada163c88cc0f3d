/*
 * Immutable value pairing an id with a PreloadRequest and an EventPayload, equal only when all
 * three match. Both object fields must be non-null because equals and hashCode call them.
 */
package unnamed;

public final class PersistedEvent {

    public final long id;
    public final PreloadRequest transportContext;
    public final EventPayload event;

    public PersistedEvent(final long id, final PreloadRequest transportContext, final EventPayload event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof PersistedEvent) {
            PersistedEvent persistedEvent = (PersistedEvent) object;
            return this.id == persistedEvent.id
                    && this.transportContext.equals(persistedEvent.transportContext)
                    && this.event.equals(persistedEvent.event);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The id is folded to an int by XORing its halves, XORed with 1000003 and multiplied, then
        // each object hash is XORed in with a multiply between. For example, id 5 gives 5 ^
        // 1000003 = 1000006 before the first multiply.
        long j = this.id;
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode())
                * 1000003)
                ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PersistedEvent{id=");
        b.append(this.id);
        b.append(", transportContext=");
        b.append(this.transportContext);
        b.append(", event=");
        b.append(this.event);
        b.append("}");
        return b.toString();
    }
}
