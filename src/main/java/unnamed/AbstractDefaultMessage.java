/*
 * Base for messages that pass null to the MessageBase constructor, with a zero DEFAULT_FLAGS
 * constant.
 */
package unnamed;

public abstract class AbstractDefaultMessage extends MessageBase implements MessageMarker {

    public static final int DEFAULT_FLAGS = 0;

    protected AbstractDefaultMessage() {
        super(null);
    }
}
