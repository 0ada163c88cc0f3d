/*
 * Adds no behavior to BaseWriter; it only hands the message to the superclass constructor.
 */
package unnamed;

public final class ForwardingWrapper extends BaseWriter {

    public ForwardingWrapper(BaseProtoMessage baseProtoMessage) {
        super(baseProtoMessage);
    }
}
