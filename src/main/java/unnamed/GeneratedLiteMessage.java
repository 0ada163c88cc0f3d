/*
 * Passes a BaseProtoMessage unchanged to BaseWriter's constructor and adds nothing else.
 */
package unnamed;

public final class GeneratedLiteMessage extends BaseWriter {
    public GeneratedLiteMessage(BaseProtoMessage baseProtoMessage) {
        super(baseProtoMessage);
    }
}
