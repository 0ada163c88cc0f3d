/*
 * BaseWriter subclass that adds nothing and only passes the message to the superclass constructor.
 */
package unnamed;

public final class ContextDelegate extends BaseWriter {
    public ContextDelegate(BaseProtoMessage base) {
        super(base);
    }
}
