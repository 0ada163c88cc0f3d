/*
 * A final BaseWriter subclass whose only member passes the proto message to the parent
 * constructor.
 */
package unnamed;

public final class ProtoBridge extends BaseWriter {
    public ProtoBridge(BaseProtoMessage protoMessage) {
        super(protoMessage);
    }
}
